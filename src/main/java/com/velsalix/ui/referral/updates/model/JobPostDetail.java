/*
 * Wraps one PostDetail, which Gson reads from the JSON key "jobPostDetails" and not from the field
 * name. @Expose marks it for Gson instances that skip unexposed fields.
 */
package com.velsalix.ui.referral.updates.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobPostDetail {

    @Expose
    @SerializedName("jobPostDetails")
    private PostDetail jobDetail;

    public PostDetail getJobDetail() {
        return jobDetail;
    }

    public void setJobDetail(PostDetail jobDetail) {
        this.jobDetail = jobDetail;
    }
}
