/*
 * Holds the two fields Gson fills from the payload and passes them to
 * Messages.geJobPostApplyMessage, whose result getMessage returns; either field is null when the
 * payload omits it.
 */
package com.galmebex.core.model.card_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.ui.cards.CardMessage;
import com.galmebex.ui.cards.Messages;

/**
 * Push text of CANDIDATE_JOB_APPLY: userName applied for the job post jobTitle.
 */
public class CandidateJobApply implements CardMessage {
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("jobTitle")
    @Expose
    private String jobTitle;

    @Override
    public String getMessage() {
        return Messages.geJobPostApplyMessage(userName, jobTitle);
    }
}
