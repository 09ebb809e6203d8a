// Stand-in for QuickBlox SDK's QBChatMessage: a Smack message with its QuickBlox properties.
package com.quickblox.chat.model;

import com.quickblox.chat.JidUtils;

import java.util.Collection;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;

public class QBChatMessage {
    private static final String DIALOG_ID = "dialog_id";
    private static final String DATE_SENT = "date_sent";
    private static final String RECIPIENT_ID = "recipient_id";
    private final Message message;
    private final QBChatMessageExtension extension;

    public QBChatMessage() {
        this(new Message());
    }

    public QBChatMessage(Message message) {
        this.message = message;
        QBChatMessageExtension found = message.getExtension(QBChatMessageExtension.ELEMENT, QBChatMessageExtension.NAMESPACE);
        if (found == null) {
            found = new QBChatMessageExtension();
            message.addExtension(found);
        }
        this.extension = found;
    }

    public Message getSmackMessage() {
        return message;
    }

    public String getId() {
        return message.getStanzaId();
    }

    public void setId(String id) {
        message.setStanzaId(id);
    }

    public String getBody() {
        return message.getBody();
    }

    public void setBody(String body) {
        message.setBody(body);
    }

    public String getDialogId() {
        return getProperty(DIALOG_ID);
    }

    public void setDialogId(String dialogId) {
        setProperty(DIALOG_ID, dialogId);
    }

    /** From the sender's JID, which the server sets: a user JID or a room occupant JID. */
    public Integer getSenderId() {
        String from = message.getFrom();
        if (from == null) {
            return null;
        }
        return JidUtils.INSTANCE.isRoomJid(from) ? JidUtils.INSTANCE.getUserIdFromRoomJid(from)
                : JidUtils.INSTANCE.getUserIdFromJid(from);
    }

    public Integer getRecipientId() {
        String id = getProperty(RECIPIENT_ID);
        return id == null ? null : Integer.valueOf(id);
    }

    public void setRecipientId(Integer recipientId) {
        setProperty(RECIPIENT_ID, recipientId == null ? null : recipientId.toString());
    }

    /** Seconds since the epoch; the server sets it when it takes the message. */
    public long getDateSent() {
        String date = getProperty(DATE_SENT);
        return date == null ? 0 : Long.parseLong(date);
    }

    public void setDateSent(long dateSent) {
        setProperty(DATE_SENT, String.valueOf(dateSent));
    }

    public void setMarkable(boolean markable) {
        message.removeExtension(QBChatMarkersExtension.ChatMarker.markable.name(), QBChatMarkersExtension.NAMESPACE);
        if (markable) {
            message.addExtension(new QBChatMarkersExtension(QBChatMarkersExtension.ChatMarker.markable, null));
        }
    }

    public String getProperty(String name) {
        return extension.getProperties().get(name);
    }

    public void setProperty(String name, String value) {
        if (value == null) {
            extension.getProperties().remove(name);
        } else {
            extension.getProperties().put(name, value);
        }
    }

    public void addAttachment(QBAttachment attachment) {
        extension.getAttachments().add(attachment);
    }

    public Collection<QBAttachment> getAttachments() {
        return extension.getAttachments();
    }

    public static Message buildDeliveredOrReadStatusMessage(boolean read, Integer userId, String messageId, String dialogId) {
        Message status = new Message(JidUtils.INSTANCE.getUserJid(userId), Message.Type.chat);
        status.addExtension(new QBChatMarkersExtension(read ? QBChatMarkersExtension.ChatMarker.displayed
                : QBChatMarkersExtension.ChatMarker.received, messageId));
        new QBChatMessage(status).setDialogId(dialogId);
        return status;
    }

    public static Message buildTypingStatusMessage(String jid, Message.Type type, ChatState chatState) {
        Message status = new Message(jid, type);
        status.addExtension(new ChatStateExtension(chatState));
        return status;
    }

    @Override
    public String toString() {
        return "QBChatMessage{id=" + getId() + ", from=" + message.getFrom() + ", body=" + getBody()
                + ", properties=" + extension.getProperties() + "}";
    }
}
