/*
 * Wraps the leader-board entries read from the JSON key "content"; unlike the paged responses
 * beside it, it carries no pagination fields.
 */
package com.velsalix.core.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.model.LeaderBoard;

import java.util.ArrayList;
import java.util.List;

public class LeaderBoardResponse {

    @SerializedName("content")
    @Expose
    private List<LeaderBoard> leaderBoardList = new ArrayList<>();

    public List<LeaderBoard> getLeaderBoardList(){
        return leaderBoardList;
    }

    /**
     * Despite its name, this sets the same field getLeaderBoardList returns.
     */
    public void setIncomingList(List<LeaderBoard> data){
        this.leaderBoardList = data;
    }
}
