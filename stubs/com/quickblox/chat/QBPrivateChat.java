// Stand-in for QuickBlox SDK's QBPrivateChat: a one-to-one chat. f() = the opponent's user id,
// a(messageId) = tell the opponent that message was read.
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatMessage;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

public class QBPrivateChat extends BaseChat {
    private final Integer opponentId;

    QBPrivateChat(QBPrivateChatManager manager, Integer opponentId) {
        super(manager);
        this.opponentId = opponentId;
    }

    public Integer f() {
        return opponentId;
    }

    public void a(String messageId) throws XMPPException, SmackException.NotConnectedException {
        manager.getConnection().sendStanza(QBChatMessage.buildDeliveredOrReadStatusMessage(true, opponentId, messageId, null));
    }
}
