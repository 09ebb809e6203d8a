/*
 * Parses a chat-opening card payload with the shared Gson. getMessage builds the text from
 * userName alone through Messages.acceptJobPost.
 */
package com.galmebex.core.model.card_models;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.ui.cards.CardMessage;
import com.galmebex.ui.cards.Messages;

/**
 * Card that opens a chat (MANAGER_JOB_ACCEPT, GUEST_JOB_APPLY, CANDIDATE_JOB_APPLY); linkId is the
 * job application's id.
 */
public class ChatNotification implements CardMessage {
    public static Gson gson = new Gson();
    @SerializedName("linkId")
    @Expose
    private long linkId;
    @SerializedName("userName")
    @Expose
    private String userName;

    public long getLinkId() {
        return linkId;
    }

    @Override
    public String getMessage() {
        return Messages.acceptJobPost(userName);
    }

    public static ChatNotification parseManagerJobPost(String chatNotification) {
        return gson.fromJson(chatNotification, ChatNotification.class);
    }
}
