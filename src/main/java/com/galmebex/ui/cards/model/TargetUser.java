package com.galmebex.ui.cards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user a card is addressed to ("targetUser" of a card). Serializable because CardData is.
 */
public class TargetUser implements Serializable {
    @SerializedName("objectId")
    @Expose
    private Long objectId;
    @SerializedName("fullName")
    @Expose
    private String fullName;
}
