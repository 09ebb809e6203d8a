/*
 * Holds one page of job posts: the JobPost items come from the JSON key "content", and the paging
 * fields are inherited from PaginationInfo.
 */
package com.velsalix.core.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.model.job.JobPost;
import com.galmebex.core.network.model.response.PaginationInfo;

import java.util.ArrayList;
import java.util.List;

public class JobPostsResponse extends PaginationInfo{

    /**
     * Starts as an empty list, so a reply without a "content" key leaves no posts rather than
     * null.
     */
    @SerializedName("content")
    @Expose
    private List<JobPost> content = new ArrayList<>();

    public List<JobPost> getContent(){
        return content;
    }

    public void setContent(List<JobPost> content){
        this.content = content;
    }
}
