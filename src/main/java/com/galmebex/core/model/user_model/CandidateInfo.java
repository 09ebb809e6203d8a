/*
 * Holds candidate profile metadata that Gson maps from JSON: two timestamps, an id, a profile
 * progress value, a push-notification flag and a device token. Nothing here validates the values,
 * and profileProgress is a plain int with no range check.
 */
package com.galmebex.core.model.user_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CandidateInfo implements Serializable {
    /**
     * createdAt, updatedAt and objectId are Long, so missing keys leave them null, and unboxing
     * one into a long without a check throws NullPointerException.
     */
    @SerializedName("createdAt") @Expose private Long createdAt;
    @SerializedName("updatedAt") @Expose private Long updatedAt;
    @SerializedName("objectId") @Expose private Long objectId;
    @SerializedName("profileProgress") @Expose private int profileProgress;
    /**
     * Defaults to true, and Gson keeps that default when the key is absent because the class's
     * implicit no-arg constructor runs this initializer.
     */
    @SerializedName("pushNotificationsEnabled") @Expose private boolean pushNotificationsEnabled = true;
    @SerializedName("fcmAppDeviceToken") @Expose private String fcmAppDeviceToken;

    public boolean isPushNotificationsEnabled() {
        return pushNotificationsEnabled;
    }

    public void setPushNotificationsEnabled(boolean pushNotificationsEnabled) {
        this.pushNotificationsEnabled = pushNotificationsEnabled;
    }

    public int getProfileProgress() {
        return profileProgress;
    }

    public void setProfileProgress(int profileProgress) {
        this.profileProgress = profileProgress;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }
}
