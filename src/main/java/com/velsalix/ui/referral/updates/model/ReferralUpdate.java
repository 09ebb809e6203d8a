package com.velsalix.ui.referral.updates.model;

import com.galmebex.core.model.user_model.User;

/**
 * One referral of a job: who posted it, who was notified, who was referred, and the state of the
 * referral and of the application.
 */
public class ReferralUpdate {
    private User jobPostedBy;
    private User notifyTo;
    private User referralOne;
    private User referralTwo;
    private String referralStatus;
    private ApplicationStatus applicationStatus;
    private long referralMadeOn;

    public void setJobPostedBy(User jobPostedBy) {
        this.jobPostedBy = jobPostedBy;
    }

    public void setNotifyTo(User notifyTo) {
        this.notifyTo = notifyTo;
    }

    public void setReferralOne(User referralOne) {
        this.referralOne = referralOne;
    }

    public void setReferralTwo(User referralTwo) {
        this.referralTwo = referralTwo;
    }

    public void setReferralStatus(String referralStatus) {
        this.referralStatus = referralStatus;
    }

    public void setApplicationStatus(ApplicationStatus applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public void setReferralMadeOn(long referralMadeOn) {
        this.referralMadeOn = referralMadeOn;
    }
}
