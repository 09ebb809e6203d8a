/*
 * Card payload for a referral on a manager's job post, with the same fields and JSON keys as
 * JobReferral and its own static Gson. It differs in two ways: getMessage also passes the job
 * title to Messages.referredToManagerPost, and the parse method is named for manager post
 * referrals. A JSON string goes in through parseManagerJobPostReferral, and the resulting object
 * supplies the card text and ids.
 */
package com.galmebex.core.model.card_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.galmebex.ui.cards.CardMessage;
import com.galmebex.ui.cards.Messages;

public class JobReferralManagerPost implements CardMessage {
    /**
     * Gson skips static fields, so this parser is never part of the payload; because it is public
     * and non-final, reassigning it affects every later parse.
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
        // Arguments go in this order: referring user name, referred user name, then job title. A
        // null job title is passed on unchanged.
        return Messages.referredToManagerPost(getUserName(),getReferredUserName(),getJobTitle());
    }

    /**
     * Null or empty input yields null, malformed JSON throws JsonSyntaxException, and the int
     * referralLevel defaults to 0 when absent.
     */
    public static JobReferralManagerPost parseManagerJobPostReferral(String managerRequestPostReferral){
        return gson.fromJson(managerRequestPostReferral, JobReferralManagerPost.class);
    }
}
