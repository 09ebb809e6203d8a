/*
 * Chat message model with static converters to and from QuickBlox's QBChatMessage.
 * parseMessageCache turns a received QBChatMessage into a Message. It compares the sender with the
 * current user's id to set the direction, marks the user's own messages as delivered, and keeps
 * only the first attachment. parseQBChatMessage builds an outgoing QBChatMessage from the dialog
 * id, body, time and recipient, flagged markable and tagged with a save-to-history property of
 * "1". The list variants convert each element in order. Status flags are kept as booleans. The
 * Integer 0/1 constants and booleanFromInt convert between those flags and integer codes.
 */
package com.galmebex.core.chat.model;

import com.galmebex.core.chat.ChatMetaData;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Message implements Serializable {

    private String id;
    /**
     * Used in two roles: as the property name on outgoing messages, with value "1", and as the
     * value stored in saveToHistory on parsed messages.
     */
    public static final String SAVE_TO_HISTORY = "save_to_history";
    private String dialogId;
    private Integer senderId;
    private Integer recipientId;
    private MessageFrom messageFrom;
    private String message;
    private String attachUrl;
    /**
     * parseMessageCache fills time from the QuickBlox send date, and parseQBChatMessage sends time
     * back. qbTime is written only through its setter.
     */
    private long time, qbTime;
    private boolean isRead ;
    private boolean isDelivered;
    private boolean isSync ;
    private Map<String,Object> customData;
    private String saveToHistory;
    /**
     * Both converters read and write messageID only; id is set only by the full constructor or
     * setId.
     */
    private String messageID;
    private boolean showDate;
    private String jid;
    private ChatMetaData metaData;
    /**
     * hasAttachments() checks only this field; attachUrl is tracked separately.
     */
    private Attachment attachment;

    /**
     * Integer codes for the boolean flags and the direction. Several share a value; for example
     * NOT_SYNC and MESSAGE_FROM_ME are both 0, and booleanFromInt(READ) gives true.
     */
    public final static Integer NOT_SYNC=0;
    public final static Integer MESSAGE_FROM_ME=0;
    public final static Integer MESSAGE_FROM_YOU=1;
    public final static Integer SYNC=1;
    public final static Integer NOT_READ=0;
    public final static Integer READ=1;
    public final static Integer NOT_DELIVERED=0;
    public final static Integer DELIVERED=1;


    public Message(){

    }

    /**
     * Sets only text, time and direction; ids stay null, flags false and qbTime 0.
     */
    public Message(String message,long time,MessageFrom messageFrom){

        this.time = time;
        this.message = message;
        this.messageFrom = messageFrom;
    }
    /**
     * The receiverId argument is stored as recipientId. messageFrom, messageID and attachment stay
     * null.
     */
    public Message(String id,String dialogId, Integer senderId, Integer receiverId, String message, String attachUrl,long time, boolean isRead, boolean isDelivered, boolean isSync) {

        this.id = id;
        this.dialogId = dialogId;
        this.senderId = senderId;
        this.recipientId= receiverId;
        this.message = message;
        this.attachUrl = attachUrl;
        this.time = time;
        this.isRead = isRead;
        this.isDelivered = isDelivered;
        this.isSync = isSync;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }


    public Integer getSenderId() {
        return senderId;
    }

    public void setSenderId(Integer senderId) {
        this.senderId = senderId;
    }

    public Integer getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(Integer recipientId) {
        this.recipientId = recipientId;
    }

    public MessageFrom getMessageFrom() {
        return messageFrom;
    }

    public void setMessageFrom(MessageFrom messageFrom) {
        this.messageFrom = messageFrom;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAttachUrl() {
        return attachUrl;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
    public long getQbTime() {
        return qbTime;
    }

    public void setQbTime(long qbTime) {
        this.qbTime = qbTime;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isDelivered() {
        return isDelivered;
    }

    public void setIsDelivered(boolean isDelivered) {
        this.isDelivered = isDelivered;
    }

    public boolean isSync() {
        return isSync;
    }

    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }

    public String getSaveToHistory()
    {
        return saveToHistory;
    }

    public void setSaveToHistory(String saveToHistory) {
        this.saveToHistory = saveToHistory;
    }

    /**
     * ME carries code 0 and YOU code 1, matching MESSAGE_FROM_ME and MESSAGE_FROM_YOU.
     */
    public enum MessageFrom{
        ME(0),
        YOU(1);

        private int messageFrom;

        MessageFrom(int messageFrom){
            this.messageFrom = messageFrom;
        }

        /**
         * Maps the stored code back to a constant, which yields the constant itself: ME holds 0
         * and returns ME, YOU holds 1 and returns YOU.
         */
        public MessageFrom getValue(){
            switch (messageFrom){
                case 0:
                    return ME;
                case 1:
                    return YOU;
            }
            return null;
        }

        /**
         * Decodes an integer code: 0 gives ME, 1 gives YOU, and any other value, such as 2 or -1,
         * gives null.
         */
        public static MessageFrom getValue(int messageFrom){
            switch (messageFrom){
                case 0:
                    return ME;
                case 1:
                    return YOU;
            }
            return null;
        }

        /**
         * Returns the stored code rather than Enum.ordinal(). The two happen to match here because
         * ME is declared first with 0 and YOU second with 1.
         */
        public int getOridnal(){
            return messageFrom;
        }
    }

    public boolean isShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public String getJid()
    {
        return jid;
    }

    public void setJid(String jid){
        this.jid = jid;

    }


    /**
     * Any nonzero value counts as true: 1 and -1 both give true, and only 0 gives false.
     */
    public static boolean booleanFromInt(int v) {
        return (v != 0);
    }

    public boolean hasAttachments() {
        return this.attachment != null;
    }

    public Map<String, Object> getCustomData()
    {
        return customData;
    }

    public void setCustomData(Map<String, Object> customData) {
        this.customData = customData;
    }

    public ChatMetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(ChatMetaData metaData) {
        this.metaData = metaData;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public static Message parseMessageCache(QBChatMessage qbChatMessage, Integer currentuserId) {
        Message message = new Message();
        message.setMessageID(qbChatMessage.getId());
        message.setDialogId(qbChatMessage.getDialogId());
        message.setMessage(qbChatMessage.getBody());
        // getSenderId() is dereferenced here, so a message without a sender id throws
        // NullPointerException. A null currentuserId just makes the message YOU. Only the user's
        // own messages start as delivered; others keep the default false.
        if (qbChatMessage.getSenderId().equals(currentuserId)) {
            message.setMessageFrom(MessageFrom.ME);
            message.setIsDelivered(true);
        } else {
            message.setMessageFrom(MessageFrom.YOU);
        }
        // Freshly parsed messages are always marked not synced, whatever their source.
        message.setIsSync(false);
        // The send date goes into time unchanged, in whatever unit QuickBlox supplies it.
        message.setTime(qbChatMessage.getDateSent());
        message.setSaveToHistory(SAVE_TO_HISTORY);
        message.setSenderId(qbChatMessage.getSenderId());
        message.setRecipientId(qbChatMessage.getRecipientId());
        message.setMetaData(ChatMetaData.from(qbChatMessage));

        // Only the first attachment's id is kept, and the message body doubles as its file name.
        // With three attachments, the ids at indexes 1 and 2 are dropped.
        if (qbChatMessage.getAttachments() != null && qbChatMessage.getAttachments().size() > 0) {
            List<QBAttachment> attachments = (List<QBAttachment>) qbChatMessage.getAttachments();

            Attachment attachment = new Attachment();
            attachment.setResourceId(attachments.get(0).getId());
            attachment.setFileName(qbChatMessage.getBody());
            message.setAttachment(attachment);
        }

        return message;
    }



    public static QBChatMessage parseQBChatMessage(Message message, Integer currentuserId)
    {
        QBChatMessage qbChatMessage = new QBChatMessage();
        // setId is called only for a non-null, non-empty messageID; otherwise the new
        // QBChatMessage's id is left untouched.
        if(message.getMessageID()!=null && !message.getMessageID().equals("")){
            qbChatMessage.setId(message.getMessageID());
        }

        // Only dialog id, body, time and recipient are copied. Sender id, attachment, custom data
        // and the read, delivered and sync flags are not.
        qbChatMessage.setDialogId(message.getDialogId());
        qbChatMessage.setBody(message.getMessage());
        // Marks the message markable so read and delivery receipts can be tracked, and tags it to
        // be kept in server history.
        qbChatMessage.setMarkable(true);
        qbChatMessage.setProperty(SAVE_TO_HISTORY,"1");

        qbChatMessage.setDateSent(message.getTime());
        qbChatMessage.setRecipientId(message.getRecipientId());

        return qbChatMessage;
    }

    /**
     * Returns a new list with one converted message per input, in the same order. An empty input
     * gives an empty list, and a null input throws NullPointerException at the loop.
     */
    public static List<Message> parseMessageCacheList(List<QBChatMessage> qbChatMessages,Integer currentuserId){

        List<Message> messages = new ArrayList<>();

        for(QBChatMessage qbChatMessage: qbChatMessages ){
            messages.add(parseMessageCache(qbChatMessage,currentuserId));
        }

        return messages;
    }

    /**
     * Mirrors parseMessageCacheList in the opposite direction: one QBChatMessage per Message, in
     * order, in a fresh list.
     */
    public static List<QBChatMessage> parseQBChatMessageList(List<Message> messages,Integer currentuserId){

        List<QBChatMessage> qbChatMessages = new ArrayList<>();

        for(Message message: messages ){
            qbChatMessages.add(parseQBChatMessage(message,currentuserId));
        }

        return qbChatMessages;
    }


}
