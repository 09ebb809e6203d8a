// Stand-in for QuickBlox SDK's QBMessageListener (obfuscated com.quickblox.chat.d.g): messages of one chat.
package com.quickblox.chat.d;

import com.quickblox.chat.BaseChat;
import com.quickblox.chat.c.a_2;
import com.quickblox.chat.model.QBChatMessage;

public interface g<T extends BaseChat> {
    void processMessage(T chat, QBChatMessage message);

    void processError(T chat, a_2 error, QBChatMessage message);
}
