package com.velsalix.ui.rewards.model;

import com.google.gson.annotations.SerializedName;
import com.galmebex.core.network.model.response.PaginationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of offers. Gson fills the list from the JSON "content" array, as in ActivityResponse.
 */
public class RewardsPOJO extends PaginationInfo {

    @SerializedName(value = "content")
    private List<Offers> offers = new ArrayList<Offers>();

    public List<Offers> getOffers() {
        return offers;
    }
}
