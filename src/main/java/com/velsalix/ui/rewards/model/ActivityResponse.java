/*
 * Gson model for one page of activity entries. The JSON "content" array fills the CardActivity
 * list, and the pagination fields come from PaginationInfo. The list starts out empty before
 * deserialization.
 */
package com.velsalix.ui.rewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.network.model.response.PaginationInfo;

import java.util.ArrayList;
import java.util.List;

public class ActivityResponse extends PaginationInfo {

    @SerializedName(value = "content")
    @Expose
    private List<CardActivity> Activities = new ArrayList<CardActivity>();


    public List<CardActivity> getActivities() {
        return Activities;
    }


    public void setActivities(List<CardActivity> Activities) {
        this.Activities = Activities;
    }

}
