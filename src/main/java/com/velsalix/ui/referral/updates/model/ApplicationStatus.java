/*
 * Holds an application's current status string and a time for each stage as a nullable Long, where
 * null means the stage time was never set. The sample builder in the presenter fills only
 * currentStatus and appliedOn. toString prints all five fields.
 */
package com.velsalix.ui.referral.updates.model;

public class ApplicationStatus {

    /**
     * The sample data uses the values "APPLIED" and "OFFER_MADE".
     */
    String currentStatus;
    /**
     * Milliseconds since the epoch, as System.currentTimeMillis gives in the sample data.
     */
    Long appliedOn;
    Long interviewingOn;
    Long offerMadeOn;
    Long hiredOn;

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public Long getAppliedOn() {
        return appliedOn;
    }

    public void setAppliedOn(Long appliedOn) {
        this.appliedOn = appliedOn;
    }

    public Long getInterviewingOn() {
        return interviewingOn;
    }

    public void setInterviewingOn(Long interviewingOn) {
        this.interviewingOn = interviewingOn;
    }

    public Long getOfferMadeOn() {
        return offerMadeOn;
    }

    public void setOfferMadeOn(Long offerMadeOn) {
        this.offerMadeOn = offerMadeOn;
    }

    public Long getHiredOn() {
        return hiredOn;
    }

    public void setHiredOn(Long hiredOn) {
        this.hiredOn = hiredOn;
    }

    @Override
    public String toString() {
        return "ApplicationStatus{" +
                "currentStatus='" + currentStatus + '\'' +
                ", appliedOn=" + appliedOn +
                ", interviewingOn=" + interviewingOn +
                ", offerMadeOn=" + offerMadeOn +
                ", hiredOn=" + hiredOn +
                '}';
    }
}
