/*
 * Card payload sent when a candidate closes the chat on a job request: dialog id, candidate,
 * request, raw status string, boxed chat-closed flag and object id. Gson fills it by key.
 * getMessage builds the text from the request poster's first name and the job title, so the
 * candidate is not used in the message.
 */
package com.galmebex.core.model.card_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.model.job.JobRequest;
import com.galmebex.ui.cards.CardMessage;
import com.galmebex.ui.cards.Messages;

public class JobRequestChatClosedByCandidate implements CardMessage {
    @SerializedName("chatDialogId")
    @Expose
    private String chatDialogId;
    @SerializedName("candidate")
    @Expose
    private Candidate candidate;
    /**
     * The field and its accessors are named jobPost but hold a JobRequest and read the JSON key
     * jobRequest; renaming the field leaves the payload mapping unchanged as long as this
     * annotation stays.
     */
    @SerializedName("jobRequest")
    @Expose
    private JobRequest jobPost;
    @SerializedName("jobApplicationStatus")
    @Expose
    private String jobApplicationStatus;
    @SerializedName("chatClosed")
    @Expose
    private Boolean chatClosed;
    @SerializedName("objectId")
    @Expose
    private Long objectId;

    public String getChatDialogId() {
        return chatDialogId;
    }

    public void setChatDialogId(String chatDialogId) {
        this.chatDialogId = chatDialogId;
    }

    public Candidate getCandidate() {
        return candidate;
    }

    public void setCandidate(Candidate candidate) {
        this.candidate = candidate;
    }

    public JobRequest getJobPost() {
        return jobPost;
    }

    public void setJobPost(JobRequest jobPost) {
        this.jobPost = jobPost;
    }

    public String getJobApplicationStatus() {
        return jobApplicationStatus;
    }

    public void setJobApplicationStatus(String jobApplicationStatus) {
        this.jobApplicationStatus = jobApplicationStatus;
    }

    public Boolean getChatClosed() {
        return chatClosed;
    }

    public void setChatClosed(Boolean chatClosed) {
        this.chatClosed = chatClosed;
    }

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    @Override
    public String getMessage() {
        // Goes through getJobPost().getPostedBy(), so the payload must contain the jobRequest
        // object and its postedBy, or this throws NullPointerException.
        return Messages.getJobRequestChatCloseMessageCandidate(getJobPost().getPostedBy().getFirstName(),getJobPost().getJobTitle());
    }
}
