// Stand-in for QuickBlox SDK's BaseChatManager: sends the messages of its chats.
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatMessage;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;

public abstract class BaseChatManager extends BaseChatManagerInternal {

    protected BaseChatManager(XMPPConnection connection) {
        super(connection);
    }

    protected abstract void sendChatMessage(QBChatMessage chatMessage, BaseChat chat) throws SmackException.NotConnectedException;

    protected abstract BaseChat getChatFor(Message message);

    protected abstract StanzaFilter getFilter();

    /**
     * Called after one's own message went out. A read status is meant for a message's sender, and
     * the sender of this one is the user itself: there is no one to tell.
     */
    protected void sendReadStatus(Message message, QBChatMessage chatMessage) {
    }
}
