/*
 * Holds one page of MyJobPost items: they are decoded from the JSON key "content", and the paging
 * fields are inherited from PaginationInfo.
 */
package com.velsalix.core.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.network.model.response.PaginationInfo;
import com.galmebex.ui.cards.model.MyJobPost;

import java.util.ArrayList;
import java.util.List;

public class MyJobPostsResponse extends PaginationInfo{

    /**
     * Starts as an empty list, so a reply without a "content" key gives no items rather than null.
     */
    @SerializedName("content")
    @Expose
    private List<MyJobPost> content = new ArrayList<>();

    public List<MyJobPost> getContent(){
        return content;
    }

    public void setContent(List<MyJobPost> content){
        this.content = content;
    }
}
