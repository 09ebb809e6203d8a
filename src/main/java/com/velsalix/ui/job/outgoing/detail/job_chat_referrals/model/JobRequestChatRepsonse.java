/*
 * Gson response model for one page of chat cards: the JSON "content" array fills the chat list,
 * and the paging fields come from PaginationInfo.
 */
package com.velsalix.ui.job.outgoing.detail.job_chat_referrals.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.network.model.response.PaginationInfo;

import java.util.ArrayList;
import java.util.List;

public class JobRequestChatRepsonse extends PaginationInfo {

    @Expose
    @SerializedName(value = "content")
    private List<ChatCardData> chats = new ArrayList<ChatCardData>();

    public List<ChatCardData> getChats() {
        return chats;
    }

    public void setChats(List<ChatCardData> chats) {
        this.chats = chats;
    }
}
