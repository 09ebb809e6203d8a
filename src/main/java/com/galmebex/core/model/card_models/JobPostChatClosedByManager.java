/*
 * Card payload for a job post chat closed by the manager, with the same fields and JSON keys as
 * the candidate-closed card. Gson fills the dialog id, candidate, job post, status string,
 * chat-closed flag and object id. The message differs: it names the job post's poster, not the
 * candidate, so the candidate is carried but never read here.
 */
package com.galmebex.core.model.card_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.model.job.JobPost;
import com.galmebex.ui.cards.CardMessage;
import com.galmebex.ui.cards.Messages;

public class JobPostChatClosedByManager implements CardMessage {
    @SerializedName("chatDialogId")
    @Expose
    private String chatDialogId;
    @SerializedName("candidate")
    @Expose
    private Candidate candidate;
    @SerializedName("jobPost")
    @Expose
    private JobPost jobPost;
    /**
     * Kept as the raw JSON string; nothing converts it to JobApplicationStatus.
     */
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

    public JobPost getJobPost() {
        return jobPost;
    }

    public void setJobPost(JobPost jobPost) {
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
        // Reads the poster's first name through jobPost.getPostedBy(), so the payload must contain
        // both jobPost and its postedBy, or this throws NullPointerException.
        return Messages.getJobPostChatCloseMessageManager(getJobPost().getPostedBy().getFirstName(),getJobPost().getJobTitle());
    }
}
