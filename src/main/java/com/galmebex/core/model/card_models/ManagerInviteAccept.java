/*
 * Builds the card text directly as HTML, wrapping the name from StringUtils.getUserName in bold
 * tags instead of going through Messages.
 */
package com.galmebex.core.model.card_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.util.StringUtils;
import com.galmebex.ui.cards.CardMessage;

/**
 * Card of MANAGER_INVITE_ACCEPT: userName accepted the user's invitation.
 */
public class ManagerInviteAccept implements CardMessage {
    @SerializedName("userName")
    @Expose
    private String userName;

    @Override
    public String getMessage() {
        return "<b>" + StringUtils.getUserName(userName) + "</b> accepted your invitation";
    }
}
