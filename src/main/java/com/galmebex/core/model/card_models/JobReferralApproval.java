/*
 * Card payload for an approved referral, parsed from JSON by a static Gson instance into the
 * referrer and referee ids, a link id and both users' display names. getMessage passes the two
 * display names, referrer first, to Messages.getJobPostReferredMessage; the numeric ids are not
 * part of the text.
 */
package com.galmebex.core.model.card_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.galmebex.ui.cards.CardMessage;
import com.galmebex.ui.cards.Messages;

public class JobReferralApproval implements CardMessage {
    public static Gson gson = new Gson();
    @SerializedName("referredBy")
    @Expose
    private Long referredBy;
    @SerializedName("referredTo")
    @Expose
    private Long referredTo;
    @SerializedName("linkId")
    @Expose
    private Long linkId;
    @SerializedName("referredByUser")
    @Expose
    private String referredByUser;
    @SerializedName("referredToUser")
    @Expose
    private String referredToUser;

    public Long getReferredBy() {
        return referredBy;
    }

    public void setReferredBy(Long referredBy) {
        this.referredBy = referredBy;
    }

    public Long getReferredTo() {
        return referredTo;
    }

    public void setReferredTo(Long referredTo) {
        this.referredTo = referredTo;
    }

    public Long getLinkId() {
        return linkId;
    }

    public void setLinkId(Long linkId) {
        this.linkId = linkId;
    }

    public String getReferredByUser() {
        return referredByUser;
    }

    public void setReferredByUser(String referredByUser) {
        this.referredByUser = referredByUser;
    }

    public String getReferredToUser() {
        return referredToUser;
    }

    public void setReferredToUser(String referredToUser) {
        this.referredToUser = referredToUser;
    }

    @Override
    public String getMessage() {
        return Messages.getJobPostReferredMessage(getReferredByUser(),getReferredToUser());
    }

    /**
     * Deserializes the given JSON into a new JobReferralApproval using the shared Gson; null or
     * empty input returns null, and malformed JSON throws JsonSyntaxException.
     */
    public static JobReferralApproval parseCandidateJobPost(String jobReferralApproval){
        return gson.fromJson(jobReferralApproval, JobReferralApproval.class);
    }
}
