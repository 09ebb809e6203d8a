// Stand-in for QuickBlox SDK's QBGroupChatManagerListener (the project's GroupChatManager calls it GroupChatListener).
package com.quickblox.chat.listeners;

import com.quickblox.chat.GroupChat;

public interface GroupChatListener {
    void chatCreated(GroupChat groupChat);
}
