package com.galmebex.core.model.job;

public class JobPostIncoming {
    private JobPostDetails jobPostDetails;

    public JobPostDetails getJobPostDetails ()
    {
        return jobPostDetails;
    }

    public void setJobPostDetails (JobPostDetails jobPostDetails)
    {
        this.jobPostDetails = jobPostDetails;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [jobPostDetails = "+jobPostDetails+"]";
    }
}
