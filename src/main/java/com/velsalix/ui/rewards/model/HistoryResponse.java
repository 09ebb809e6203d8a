/*
 * Gson model for one page of reward history. The JSON "content" array becomes the CardHistory list
 * that HistoryPresenter checks and hands to the view, and the pagination fields come from
 * PaginationInfo.
 */
package com.velsalix.ui.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.network.model.response.PaginationInfo;

import java.util.ArrayList;
import java.util.List;

public class HistoryResponse extends PaginationInfo {

    @SerializedName(value = "content")
    @Expose
    private List<CardHistory> History = new ArrayList<>();

    public List<CardHistory> getHistory() {
        return History;
    }

    public void setHistory(List<CardHistory> history) {
        History = history;
    }

}
