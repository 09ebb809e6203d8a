/*
 * Parses a MANAGER_JOB_POST payload with the shared Gson into the post id, referral level, poster
 * name and job title. getMessage builds the text from the name and title only.
 */
package com.galmebex.core.model.card_models;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.ui.cards.CardMessage;
import com.galmebex.ui.cards.Messages;

/**
 * Card of a manager's job post (MANAGER_JOB_POST); linkId is the job post's id.
 */
public class ManagerJobPost implements CardMessage {
    public static Gson gson = new Gson();
    @SerializedName("referralLevel")
    @Expose
    private int referralLevel;
    @SerializedName("linkId")
    @Expose
    private Long linkId;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("jobTitle")
    @Expose
    private String jobTitle;

    public int getReferralLevel() {
        return referralLevel;
    }

    public Long getLinkId() {
        return linkId;
    }

    @Override
    public String getMessage() {
        return Messages.mangerJobPost(userName, jobTitle);
    }

    public static ManagerJobPost parseManagerJobPost(String managerJobPost) {
        return gson.fromJson(managerJobPost, ManagerJobPost.class);
    }
}
