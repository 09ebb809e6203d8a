/*
 * Parses a declined-referral payload into userName, referredTo and reason. The card text uses only
 * userName and referredTo, and reason is read only through its getter.
 */
package com.galmebex.core.model.card_models;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.ui.cards.CardMessage;
import com.galmebex.ui.cards.Messages;

/**
 * Card of a declined referral (CANDIDATE_JOB_POST_REFERRAL_DECLAINED): userName declined to be
 * referred to referredTo (a name), for reason.
 */
public class JobReferralDecline implements CardMessage {
    public static Gson gson = new Gson();
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("referredTo")
    @Expose
    private String referredTo;
    @SerializedName("reason")
    @Expose
    private String reason;

    public String getUserName() {
        return userName;
    }

    public String getReferredTo() {
        return referredTo;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String getMessage() {
        // Passes the person who declined first and the person they were referred to second.
        return Messages.getJobPostDeclineMessage(userName, referredTo);
    }

    public static JobReferralDecline parseCandidateJobPost(String jobReferralDecline) {
        // Fills this type from any JSON string with the shared Gson, and fields missing from the
        // JSON stay null.
        return gson.fromJson(jobReferralDecline, JobReferralDecline.class);
    }
}
