/*
 * Card payload for a status change on an application to a job request, read by Gson from the
 * objectId, chatDialogId, jobApplicationStatus, jobRequest and manager keys. Unlike the job post
 * variant, the name in the message comes from a separate manager object rather than from the
 * request's poster. getMessage combines the manager's first name, the new status and the request's
 * job title.
 */
package com.galmebex.core.model.card_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.model.job.JobRequest;
import com.galmebex.ui.cards.CardMessage;
import com.galmebex.ui.cards.Messages;

public class JobRequestApplicationStatusUpdated implements CardMessage {
    @SerializedName("objectId")
    @Expose
    private long objectId;
    @SerializedName("chatDialogId")
    @Expose
    protected String chatDialogId;
    @SerializedName("jobApplicationStatus")
    @Expose
    private JobApplicationStatus jobApplicationStatus;
    @SerializedName("jobRequest")
    @Expose
    private JobRequest jobRequest;
    @SerializedName("manager")
    @Expose
    private Manager manager;

    public Manager getManager() {
        return manager;
    }

    public void setManager(Manager manager) {
        this.manager = manager;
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

    public JobRequest getJobRequest() {
        return jobRequest;
    }

    public void setJobRequest(JobRequest jobRequest) {
        this.jobRequest = jobRequest;
    }

    @Override
    public String getMessage() {
        // Both manager and jobRequest must be non-null, or this throws NullPointerException; a
        // status name Gson could not match arrives here as null.
        return Messages.getJobRequesApplicationStatusUpdateMessage(getManager().getFirstName(),getJobApplicationStatus(),getJobRequest().getJobTitle());
    }
}
