package com.velsalix.ui.feed.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.network.model.response.PaginationInfo;
import com.galmebex.ui.cards.model.CardData;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the home feed: the cards in "content", and the paging keys ("last" says no page
 * follows).
 */
public class FeedResponse extends PaginationInfo {

    @SerializedName("content")
    @Expose
    private List<CardData> feeds = new ArrayList<>();

    public List<CardData> getFeeds() {
        return feeds;
    }
}
