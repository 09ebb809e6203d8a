// Stand-in for QuickBlox SDK's QBChatDialogMessageListener (the project's ChatManager calls it ChatListener).
package com.quickblox.chat.listeners;

import com.quickblox.chat.c.a_2;
import com.quickblox.chat.model.QBChatMessage;

public interface ChatListener {
    void processMessage(String dialogId, QBChatMessage message, Integer senderId);

    void processError(String dialogId, a_2 error, QBChatMessage message, Integer senderId);
}
