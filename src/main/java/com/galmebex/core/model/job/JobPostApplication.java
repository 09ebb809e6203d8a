package com.galmebex.core.model.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.model.user_model.Candidate;

import java.io.Serializable;

/**
 * A candidate's application to a manager's JobPost (the reply of /job-posts/{id}/apply); the
 * manager-side mirror of JobRequestApplication.
 */
public class JobPostApplication implements Serializable {

    @Expose
    @SerializedName("objectId")
    private Long objectId;
    @Expose
    @SerializedName("jobPost")
    private JobPost jobPost;
    @Expose
    @SerializedName("candidate")
    private Candidate candidate;
    @Expose
    @SerializedName("jobApplicationStatus")
    private String jobApplicationStatus;
    @Expose
    @SerializedName("chatDialogId")
    private String chatDialogId;
    /**
     * Primitive, so a response without this key reads as false.
     */
    @Expose
    @SerializedName("chatClosed")
    private boolean chatClosed;

    public Long getObjectId() {
        return objectId;
    }

    public JobPost getJobPost() {
        return jobPost;
    }

    public Candidate getCandidate() {
        return candidate;
    }

    public String getJobApplicationStatus() {
        return jobApplicationStatus;
    }

    public String getChatDialogId() {
        return chatDialogId;
    }

    public boolean getChatClosed() {
        return chatClosed;
    }
}
