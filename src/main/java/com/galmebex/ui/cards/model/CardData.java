/*
 * Holds one card record read from JSON through Gson annotations: an id, a type string,
 * notification text and a payload string, the target and source users, status flags, a creation
 * time and two job ids. As a ListOrder it reports createdAt as its date and keeps a local showDate
 * flag that callers switch on or off. That flag has no JSON mapping, but because it is not
 * transient it does travel with the rest of the record through Java serialization. The remaining
 * accessors store and return values with no checks.
 */
package com.galmebex.ui.cards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.ui.widget.listitem.ListOrder;

import java.io.Serializable;

public class CardData implements ListOrder, Serializable {
    /**
     * Boxed, so a record without objectId keeps null rather than 0, and callers that unbox it must
     * check for null first.
     */
    @Expose
    @SerializedName("objectId")
    private Long objectId;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("notification")
    private String notification;

    @Expose
    @SerializedName("targetUser")
    private TargetUser targetUser;

    @Expose
    @SerializedName("sourceUser")
    private SourceUser sourceUser;

    @Expose
    @SerializedName("notificationData")
    private String notificationData;

    /**
     * The Java name is isReminder but the JSON key is reminder, and the accessors are isReminder
     * and setReminder. Being primitive, it stays false when the key is absent.
     */
    @Expose
    @SerializedName("reminder")
    private boolean isReminder;

    /**
     * Boxed and also returned by getDate, so a card read without createdAt reports a null date to
     * anything that orders items through ListOrder.
     */
    @Expose
    @SerializedName("createdAt")
    private Long createdAt;

    private boolean showDate;

    /**
     * Like expired below, a primitive that stays false whenever the JSON omits the key.
     */
    @Expose
    @SerializedName("invalid")
    private boolean invalid;

    @Expose
    @SerializedName("expired")
    private boolean expired;

    @Expose
    @SerializedName("jobRequestId")
    private String jobRequestId;

    @Expose
    @SerializedName("jobPostId")
    private String jobPostId;

    public String getJobRequestId() {
        return jobRequestId;
    }

    public void setJobRequestId(String jobRequestId) {
        this.jobRequestId = jobRequestId;
    }

    public String getJobPostId() {
        return jobPostId;
    }

    public void setJobPostId(String jobPostId) {
        this.jobPostId = jobPostId;
    }

    public CardData () {
    }

    public boolean isExpired () {
        return this.expired;
    }

    public void setExpired (boolean expired) {
        this.expired = expired;
    }

    public boolean isReminder() {
        return isReminder;
    }

    public void setReminder(boolean reminder) {
        isReminder = reminder;
    }

    public Long getObjectId() {
        return this.objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNotification() {
        return this.notification;
    }

    public void setNotification(final String notification) {
        this.notification = notification;
    }

    public TargetUser getTargetUser() {
        return this.targetUser;
    }

    public void setTargetUser(final TargetUser targetUser) {
        this.targetUser = targetUser;
    }

    public SourceUser getSourceUser() {
        return this.sourceUser;
    }

    public void setSourceUser(final SourceUser sourceUser) {
        this.sourceUser = sourceUser;
    }

    public String getNotificationData() {
        return this.notificationData;
    }

    public void setNotificationData(final String notificationData) {
        this.notificationData = notificationData;
    }

    public Long getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(final Long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Returns createdAt unchanged. When createdAt is null this returns null, so any code comparing
     * dates must handle that case.
     */
    @Override
    public Long getDate() {
        return createdAt;
    }

    /**
     * Has the same effect as setShowDate, since both write the single showDate field.
     */
    @Override
    public void showDate(boolean show) {
        showDate = show;
    }

    @Override
    public boolean isShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    /**
     * Prints every field, showDate included, and wraps string fields in quotes. A null string
     * therefore prints as 'null' with the quotes around it.
     */
    @Override
    public String toString() {
        return "CardData{" +
                "objectId=" + this.objectId +
                ", type='" + this.type + '\'' +
                ", notification='" + this.notification + '\'' +
                ", targetUser=" + this.targetUser +
                ", sourceUser=" + this.sourceUser +
                ", notificationData='" + this.notificationData + '\'' +
                ", isReminder=" + this.isReminder +
                ", createdAt=" + this.createdAt +
                ", showDate=" + this.showDate +
                ", invalid=" + this.invalid +
                ", expired=" + this.expired +
                ", jobRequestId='" + this.jobRequestId + '\'' +
                ", jobPostId='" + this.jobPostId + '\'' +
                '}';
    }
}
