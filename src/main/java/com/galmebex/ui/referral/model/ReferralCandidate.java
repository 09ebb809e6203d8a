package com.galmebex.ui.referral.model;

import com.google.gson.a.Expose;
import com.google.gson.a.SerializedName;
import com.galmebex.core.model.job.JobPostDetails;
import com.galmebex.core.model.job.JobRequest;

import java.io.Serializable;

/**
 * Java serialization of this object also needs JobPostDetails and JobRequest to be Serializable.
 */
public class ReferralCandidate implements Serializable {

    @SerializedName("referralsByMe")
    private int referralsByMe;

    @SerializedName("jobPostDetails")
    @Expose
    private JobPostDetails jobDetail;

    @SerializedName("jobRequestDetails")
    @Expose
    private JobRequest jobRequest;


    public int getReferralsByMe() {
        return referralsByMe;
    }

    public void setReferralsByMe(int referralsByMe) {
        this.referralsByMe = referralsByMe;
    }

    public JobPostDetails getJobDetail() {
        return jobDetail;
    }

    public void setJobDetail(JobPostDetails jobDetail) {
        this.jobDetail = jobDetail;
    }

    public JobRequest getJobRequest() {
        return jobRequest;
    }

    public void setJobRequest(JobRequest jobRequest) {
        this.jobRequest = jobRequest;
    }
}
