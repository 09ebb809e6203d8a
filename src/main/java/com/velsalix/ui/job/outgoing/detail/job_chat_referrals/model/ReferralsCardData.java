/*
 * Holds one referral card for a job: the notified person, a first and a second referrer with names
 * and images, an application status and a creation time. It plugs into the ListOrder date handling
 * by exposing createdOn as its date, plus a flag for whether that date is shown.
 */
package com.velsalix.ui.job.outgoing.detail.job_chat_referrals.model;

import com.galmebex.ui.widget.listitem.ListOrder;

public class ReferralsCardData implements ListOrder {

    public long getJobId() {
        return jobId;
    }

    /**
     * Every field starts at its default (null, 0 or false) until a setter assigns it.
     */
    public ReferralsCardData(){

    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    private long jobId;
    private String notifiedToImage;
    private String notifiedToName;
    private String firstReferralName;
    private String firstReferralImage;

    private String secondReferralName;

    public String getNotifiedToImage() {
        return notifiedToImage;
    }

    public void setNotifiedToImage(String notifiedToImage) {
        this.notifiedToImage = notifiedToImage;
    }

    public String getNotifiedToName() {
        return notifiedToName;
    }

    public void setNotifiedToName(String notifiedToName) {
        this.notifiedToName = notifiedToName;
    }

    public String getFirstReferralName() {
        return firstReferralName;
    }

    public void setFirstReferralName(String firstReferralName) {
        this.firstReferralName = firstReferralName;
    }

    public String getFirstReferralImage() {
        return firstReferralImage;
    }

    public void setFirstReferralImage(String firstReferralImage) {
        this.firstReferralImage = firstReferralImage;
    }

    public String getSecondReferralName() {
        return secondReferralName;
    }

    public void setSecondReferralName(String secondReferralName) {
        this.secondReferralName = secondReferralName;
    }

    public String getSecondReferralImage() {
        return secondReferralImage;
    }

    public void setSecondReferralImage(String secondReferralImage) {
        this.secondReferralImage = secondReferralImage;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public Long getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Long createdOn) {
        this.createdOn = createdOn;
    }

    private String secondReferralImage;
    private String applicationStatus;
    /**
     * Boxed, so it can be null when no creation time is set; getDate returns it unchanged.
     */
    private Long createdOn;

    /**
     * Both setShowDate and the ListOrder showDate method write this one flag.
     */
    private boolean showDate;
    @Override
    public boolean isShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    @Override
    public Long getDate() {
        return createdOn;
    }

    @Override
    public void showDate(boolean showDate) {
        this.showDate = showDate;
    }
}
