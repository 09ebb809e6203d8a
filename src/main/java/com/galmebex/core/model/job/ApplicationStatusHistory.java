/*
 * Records one entry of a job application's status history as read from JSON by Gson: when it was
 * created, the status string and the id in referredToId. All three fields are boxed, so any key
 * missing from the JSON leaves that field null rather than zero.
 */
package com.galmebex.core.model.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApplicationStatusHistory {
    @Expose
    @SerializedName("createdAt")
    private Long createdAt;
    /**
     * The status is a plain string, not an enum, so whatever value the JSON holds is kept
     * unchanged.
     */
    @Expose
    @SerializedName("applicationStatus")
    private String applicationStatus;
    @Expose
    @SerializedName("referredToId")
    private Long referredToId;

    /**
     * @return The referredToId
     */
    public Long getReferredToId() {
        return referredToId;
    }

    /**
     * @param referredToId The referredToId
     */
    public void setReferredToId(Long referredToId) {
        this.referredToId = referredToId;
    }

    /**
     * @return The createdAt
     */
    public Long getCreatedAt() {
        return createdAt;
    }

    /**
     * @param createdAt The createdAt
     */
    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * @return The applicationStatus
     */
    public String getApplicationStatus() {
        return applicationStatus;
    }

    /**
     * @param applicationStatus The applicationStatus
     */
    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }
}
