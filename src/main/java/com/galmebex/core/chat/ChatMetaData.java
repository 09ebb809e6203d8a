/*
 * Holds a chat's job context and converts it between three forms: string properties of a QuickBlox
 * message, a CurrentChat, and a map whose keys match the property names. Each factory starts from
 * a new object, so any field it does not set keeps its default. notificationId is set only through
 * its setter and stays 0 otherwise.
 */
package com.galmebex.core.chat;

import com.galmebex.core.chat.model.CurrentChat;
import com.quickblox.chat.model.QBChatMessage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The job context of a chat: which application it is about, the job type, the sender and where
 * the chat was opened from. Carried in the "chat_meta_data" extra, in message properties
 * (ChatUtil.addMessageProperties) and in the dialog's custom data (toMap).
 */
public class ChatMetaData implements Serializable {

    /**
     * Zero when the source value was missing or could not be parsed (see parseLong).
     */
    long jobApplicationId;
    long jobId;
    /**
     * Not read by either factory and not written by toMap, so it exists only on this object and
     * its serialized form.
     */
    long notificationId;
    String jobType;
    String senderName;
    String source;

    public static ChatMetaData from(QBChatMessage message) {
        ChatMetaData metaData = new ChatMetaData();
        metaData.jobApplicationId = parseLong(message.getProperty("JOB_APPLICATION_ID"));
        metaData.jobId = parseLong(message.getProperty("JOB_ID"));
        metaData.jobType = message.getProperty("JOB_TYPE");
        metaData.senderName = message.getProperty("SENDER_NAME");
        metaData.source = message.getProperty("SOURCE");
        return metaData;
    }

    public static ChatMetaData from(CurrentChat currentChat) {
        ChatMetaData metaData = new ChatMetaData();
        metaData.jobApplicationId = currentChat.getJobApplicationId();
        metaData.jobId = currentChat.getJobId();
        metaData.jobType = currentChat.getJobPostType();
        // The current user's name becomes senderName, so metadata built from the open chat names
        // this side as the sender.
        metaData.senderName = currentChat.getCurrentUserName();
        metaData.source = currentChat.getSource();
        return metaData;
    }

    private static long parseLong(String value) {
        try {
            // Null or non-numeric text gives 0 instead of throwing: "12" gives 12, "abc" gives 0.
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // The ids go in as Long values; from(QBChatMessage) reads them back as strings through
        // parseLong.
        map.put("JOB_APPLICATION_ID", jobApplicationId);
        map.put("JOB_ID", jobId);
        map.put("JOB_TYPE", jobType);
        map.put("SENDER_NAME", senderName);
        map.put("SOURCE", source);
        return map;
    }

    public long getJobApplicationId() {
        return jobApplicationId;
    }

    public void setJobApplicationId(long jobApplicationId) {
        this.jobApplicationId = jobApplicationId;
    }

    public long getJobId() {
        return jobId;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
