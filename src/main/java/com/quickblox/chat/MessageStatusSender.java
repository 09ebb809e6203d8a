/*
 * Builds delivered, read and typing status stanzas through QBChatMessage's factory methods and
 * sends them on the connection passed to each call. It keeps no state, so one instance can serve
 * any connection. Every method catches NotConnectedException and only prints it, so callers never
 * learn that a status was not sent.
 */
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBChatMessageExtension;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.chatstates.ChatState;

public class MessageStatusSender {

    void sendDeliveredStatus(XMPPConnection connection, QBChatMessage message) {
        sendStatusMessage(connection, message.getSenderId(), message.getId(), message.getDialogId());
    }

    void sendStatusMessage(XMPPConnection connection, Integer senderId, String messageId, String dialogId){
        try {
            // Passing false to the builder selects a delivered status; the read paths pass true.
            connection.sendStanza(QBChatMessage.buildDeliveredOrReadStatusMessage(false, senderId, messageId, dialogId));
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Derives everything from the received stanza. The sender JID is read as a user JID when
     * JidUtils says it is one, and otherwise as a room JID. A null from leaves the user id null.
     */
    void sendReadStatusForStanza(XMPPConnection connection, Message message){
        String jid = message.getFrom();
        Integer userId = null;
        if(jid != null){
            if(JidUtils.INSTANCE.isUserJid(jid)){
                userId = JidUtils.INSTANCE.getUserIdFromJid(jid);
            } else {
                userId = JidUtils.INSTANCE.getUserIdFromRoomJid(jid);
            }
        }
        // The dialog id is read from the dialog_id property of the extraParams extension in the
        // jabber:client namespace; it stays null when the extension or its properties are absent.
        QBChatMessageExtension extension = (QBChatMessageExtension) message.getExtension("extraParams", "jabber:client");
        String dialogId = null;
        if(extension != null && extension.getProperties() != null){
            dialogId = (String) extension.getProperties().get("dialog_id");
        }
        // The stanza id stands in as the message id being acknowledged.
        Message statusMessage = QBChatMessage.buildDeliveredOrReadStatusMessage(true, userId, message.getStanzaId(), dialogId);
        try {
            connection.sendStanza(statusMessage);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

    void sendReadStatus(XMPPConnection connection, QBChatMessage message){
        Message statusMessage = QBChatMessage.buildDeliveredOrReadStatusMessage(true, message.getSenderId(), message.getId(), message.getDialogId());
        try {
            connection.sendStanza(statusMessage);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

    void sendTypingStatus(XMPPConnection connection, String jid, Message.Type type, ChatState chatState){
        try {
            // The typing stanza is addressed to the given JID with the caller's message type, so
            // the same method serves both one-to-one and group chats.
            connection.sendStanza(QBChatMessage.buildTypingStatusMessage(jid, type, chatState));
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }
}
