/*
 * Holds one referral entry: the job application status, who the referral was made to, and when it
 * was made. All three are plain fields with matching getters and setters.
 */
package com.velsalix.ui.referral.updates.model;

public class Content {
    private JobApplicationStatus jobApplicationStatus;

    private ReferredTo referredTo;

    /**
     * Kept as text, unlike the Long stage times in ApplicationStatus.
     */
    private String referredOn;

    public JobApplicationStatus getJobApplicationStatus ()
    {
        return jobApplicationStatus;
    }

    public void setJobApplicationStatus (JobApplicationStatus jobApplicationStatus)
    {
        this.jobApplicationStatus = jobApplicationStatus;
    }

    public ReferredTo getReferredTo ()
    {
        return referredTo;
    }

    public void setReferredTo (ReferredTo referredTo)
    {
        this.referredTo = referredTo;
    }

    public String getReferredOn ()
    {
        return referredOn;
    }

    public void setReferredOn (String referredOn)
    {
        this.referredOn = referredOn;
    }
}
