// Stand-in for QuickBlox SDK's QBPrivateChatManagerListener (obfuscated com.quickblox.chat.d.j).
package com.quickblox.chat.d;

import com.quickblox.chat.QBPrivateChat;

public interface j {
    void chatCreated(QBPrivateChat chat, boolean createdLocally);
}
