/*
 * Parses a CANDIDATE_JOB_POST payload with one shared Gson and exposes the linked id. getMessage
 * returns the text that Messages.geJobPostRequestMessge builds from userName and jobTitle.
 */
package com.galmebex.core.model.card_models;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.ui.cards.CardMessage;
import com.galmebex.ui.cards.Messages;

/**
 * Card of a contact's new job request (CANDIDATE_JOB_POST); linkId is the job request's id.
 */
public class CandidateJobPost implements CardMessage {
    public static Gson gson = new Gson();
    @SerializedName("linkId")
    @Expose
    private Long linkId;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("jobTitle")
    @Expose
    private String jobTitle;

    public Long getLinkId() {
        return linkId;
    }

    @Override
    public String getMessage() {
        return Messages.geJobPostRequestMessge(userName, jobTitle);
    }

    public static CandidateJobPost parseCandidateJobPost(String candidateJobPost) {
        // Malformed JSON makes Gson throw JsonSyntaxException.
        return gson.fromJson(candidateJobPost, CandidateJobPost.class);
    }
}
