package com.galmebex.ui.referral.model;

import com.google.gson.a.Expose;
import com.google.gson.a.SerializedName;
import com.galmebex.core.model.job.JobPost;

/**
 * The "jobPostDetails" key is read here as a JobPost, not as the JobPostDetails that
 * ReferralCandidate uses.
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
