/*
 * Wraps a single JobPost in jobPostDetails, with a toString that prints it inside a "ClassPojo
 * [...]" label.
 */
package com.galmebex.core.model.job;

public class JobPostIncoming {
    private JobPost jobPostDetails;

    public JobPost getJobPostDetails ()
    {
        return jobPostDetails;
    }

    public void setJobPostDetails (JobPost jobPostDetails)
    {
        this.jobPostDetails = jobPostDetails;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [jobPostDetails = "+jobPostDetails+"]";
    }
}
