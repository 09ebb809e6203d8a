/*
 * Gson-mapped referral entry that pairs a count of the user's referrals with the job post and the
 * job request it concerns. It holds getters and setters only, and @SerializedName fixes the JSON
 * keys so the field names can differ from them.
 */
package com.galmebex.ui.referral.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.model.job.JobPost;
import com.galmebex.core.model.job.JobRequest;

import java.io.Serializable;

/**
 * Java serialization of this object also needs JobPost and JobRequest to be Serializable.
 */
public class ReferralCandidate implements Serializable {

    @SerializedName("referralsByMe")
    private int referralsByMe;

    @SerializedName("jobPostDetails")
    @Expose
    private JobPost jobDetail;

    @SerializedName("jobRequestDetails")
    @Expose
    private JobRequest jobRequest;


    public int getReferralsByMe() {
        return referralsByMe;
    }

    public void setReferralsByMe(int referralsByMe) {
        this.referralsByMe = referralsByMe;
    }

    public JobPost getJobDetail() {
        return jobDetail;
    }

    public void setJobDetail(JobPost jobDetail) {
        this.jobDetail = jobDetail;
    }

    public JobRequest getJobRequest() {
        return jobRequest;
    }

    public void setJobRequest(JobRequest jobRequest) {
        this.jobRequest = jobRequest;
    }
}
