/*
 * Card payload for a referral on a job, parsed from a JSON string by a static Gson instance. It
 * carries a referral level, the referred user's image and name, the referring user's name, the job
 * title, a link id and a job post id. getMessage hands only the two user names to
 * Messages.referredTo; the job title and ids travel with the card for its callers.
 */
package com.galmebex.core.model.card_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.galmebex.ui.cards.CardMessage;
import com.galmebex.ui.cards.Messages;

public class JobReferral implements CardMessage {
    /**
     * Shared by every parse call. Gson skips static fields, so this instance is never written into
     * or read from JSON. Because it is public and non-final, reassigning it changes parsing for
     * every caller.
     */
    public static Gson gson = new Gson();
    @SerializedName("referralLevel")
    @Expose
    private int referralLevel;
    @SerializedName("referredUserImage")
    @Expose
    private String referredUserImage;
    @SerializedName("linkId")
    @Expose
    private Long linkId;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("jobTitle")
    @Expose
    private String jobTitle;
    @SerializedName("referredUserName")
    @Expose
    private String referredUserName;
    @SerializedName("jobPostId")
    @Expose
    private Long jobPostId;

    public int getReferralLevel() {
        return referralLevel;
    }

    public void setReferralLevel(int referralLevel) {
        this.referralLevel = referralLevel;
    }

    public String getReferredUserImage() {
        return referredUserImage;
    }

    public void setReferredUserImage(String referredUserImage) {
        this.referredUserImage = referredUserImage;
    }

    public Long getLinkId() {
        return linkId;
    }

    public void setLinkId(Long linkId) {
        this.linkId = linkId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getReferredUserName() {
        return referredUserName;
    }

    public void setReferredUserName(String referredUserName) {
        this.referredUserName = referredUserName;
    }

    public Long getJobPostId() {
        return jobPostId;
    }

    public void setJobPostId(Long jobPostId) {
        this.jobPostId = jobPostId;
    }

    @Override
    public String getMessage() {
        return Messages.referredTo(getUserName(),getReferredUserName());
    }

    /**
     * Gson returns null for a null or empty string and throws JsonSyntaxException on malformed
     * JSON; unknown keys are ignored, and missing ones leave fields at their defaults.
     */
    public static JobReferral parseCandidateJobPost(String jobReferral){
        return gson.fromJson(jobReferral, JobReferral.class);
    }
}
