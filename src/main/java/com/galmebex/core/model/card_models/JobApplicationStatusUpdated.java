/*
 * Card payload for a job post application whose status changed, read by Gson from the objectId,
 * chatDialogId, jobApplicationStatus and jobPost keys. getMessage turns it into display text by
 * passing the poster's first name, the new status and the job title to Messages.
 */
package com.galmebex.core.model.card_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.model.job.JobPost;
import com.galmebex.ui.cards.CardMessage;
import com.galmebex.ui.cards.Messages;

public class JobApplicationStatusUpdated implements CardMessage {
    /**
     * Primitive long, so a payload without objectId gives 0 rather than null.
     */
    @SerializedName("objectId")
    @Expose
    private long objectId;
    @SerializedName("chatDialogId")
    @Expose
    protected String chatDialogId;
    /**
     * Gson matches the JSON string to a constant by name; a value that names no constant leaves
     * this null.
     */
    @SerializedName("jobApplicationStatus")
    @Expose
    private JobApplicationStatus jobApplicationStatus;
    @SerializedName("jobPost")
    @Expose
    private JobPost jobPost;

    @Override
    public String getMessage() {
        // Requires jobPost and its postedBy to be non-null; a payload missing either throws
        // NullPointerException here.
        return Messages.getJobApplicationStatusUpdateMessage(getJobPost().getPostedBy().getFirstName(),getJobApplicationStatus(),getJobPost().getJobTitle());
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public String getChatDialogId() {
        return chatDialogId;
    }

    public void setChatDialogId(String chatDialogId) {
        this.chatDialogId = chatDialogId;
    }

    public JobApplicationStatus getJobApplicationStatus() {
        return jobApplicationStatus;
    }

    public void setJobApplicationStatus(JobApplicationStatus jobApplicationStatus) {
        this.jobApplicationStatus = jobApplicationStatus;
    }

    public JobPost getJobPost() {
        return jobPost;
    }

    public void setJobPost(JobPost jobPost) {
        this.jobPost = jobPost;
    }
}
