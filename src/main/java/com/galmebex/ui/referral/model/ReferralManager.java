/*
 * Gson-mapped holder for a referral count and a job post. It reads the same two keys as
 * ReferralCandidate but has no job request, and offers plain getters and setters.
 */
package com.galmebex.ui.referral.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.model.job.JobPost;

/**
 * The "jobPostDetails" key is read here as a JobPost, as in ReferralCandidate.
 */
public class ReferralManager {

    @SerializedName("referralsByMe")
    private int referralsByMe;

    public void setReferralsByMe(int referralsByMe) {
        this.referralsByMe = referralsByMe;
    }

    public int getReferralsByMe() {
        return referralsByMe;
    }



    @SerializedName("jobPostDetails")
    @Expose
    private JobPost jobPost;


    public JobPost getJobPost() {
        return jobPost;
    }

    public void setJobPost(JobPost jobPost) {
        this.jobPost = jobPost;
    }



}
