/*
 * Generic page response: items under the JSON key content land in chats, and the paging fields
 * come from PaginationInfo.
 */
package com.galmebex.core.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class JobApplicationListResponse<T> extends PaginationInfo{

    /**
     * Gson can fill T only when the full generic type is supplied, for example by a Retrofit
     * return type.
     */
    @SerializedName("content")
    @Expose()
    private List<T> chats = new ArrayList<>();

    public List<T> getChats() {
        return chats;
    }

    public void setChats(List<T> chats) {
        this.chats = chats;
    }
}
