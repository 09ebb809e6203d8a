/*
 * Holds one chat record as a mutable bean with a getter and setter per field and no logic beyond
 * toString. Eight of its ten fields are strings, including timestamps and status-like values; only
 * jobPost and candidate are typed objects.
 */
package com.velsalix.ui.chat;

import com.galmebex.core.model.job.JobPost;
import com.galmebex.core.model.user_model.Candidate;

/**
 * Chat response POJO
 */
public class ChatResponsePOJO {

    /**
     * Timestamps such as updatedAt, createdAt and favoritedOn are stored as given, with no parsing
     * or validation here.
     */
    private String updatedAt;

    /**
     * Kept as text, not boolean, so callers compare string values rather than test a flag; the
     * same holds for chatClosed.
     */
    private String viewedByManager;

    private JobPost jobPost;

    private String jobApplicationStatus;

    private String objectId;

    private String createdAt;

    /**
     * chatDialogId and objectId are separate strings, and nothing in this class ties one to the
     * other.
     */
    private String chatDialogId;

    private String favoritedOn;

    private Candidate candidate;

    private String chatClosed;

    public String getUpdatedAt ()
    {
        return updatedAt;
    }

    public void setUpdatedAt (String updatedAt)
    {
        this.updatedAt = updatedAt;
    }

    public String getViewedByManager ()
    {
        return viewedByManager;
    }

    public void setViewedByManager (String viewedByManager)
    {
        this.viewedByManager = viewedByManager;
    }

    public JobPost getJobPost ()
    {
        return jobPost;
    }

    public void setJobPost (JobPost jobPost)
    {
        this.jobPost = jobPost;
    }

    public String getJobApplicationStatus ()
    {
        return jobApplicationStatus;
    }

    public void setJobApplicationStatus (String jobApplicationStatus)
    {
        this.jobApplicationStatus = jobApplicationStatus;
    }

    public String getObjectId ()
    {
        return objectId;
    }

    public void setObjectId (String objectId)
    {
        this.objectId = objectId;
    }

    public String getCreatedAt ()
    {
        return createdAt;
    }

    public void setCreatedAt (String createdAt)
    {
        this.createdAt = createdAt;
    }

    public String getChatDialogId ()
    {
        return chatDialogId;
    }

    public void setChatDialogId (String chatDialogId)
    {
        this.chatDialogId = chatDialogId;
    }

    public String getFavoritedOn ()
    {
        return favoritedOn;
    }

    public void setFavoritedOn (String favoritedOn)
    {
        this.favoritedOn = favoritedOn;
    }

    public Candidate getCandidate() {
        return candidate;
    }

    public void setCandidate(Candidate candidate) {
        this.candidate = candidate;
    }

    public String getChatClosed() {
        return chatClosed;
    }

    public void setChatClosed(String chatClosed) {
        this.chatClosed = chatClosed;
    }

    @Override
    public String toString()
    {
        // Concatenates every field under the label ClassPojo; null fields print as null, and
        // jobPost and candidate show whatever their own toString returns.
        return "ClassPojo [updatedAt = "+updatedAt+", viewedByManager = "+viewedByManager+", jobPost = "+jobPost+", jobApplicationStatus = "+jobApplicationStatus+", objectId = "+objectId+", createdAt = "+createdAt+", chatDialogId = "+chatDialogId+", favoritedOn = "+favoritedOn+", candidate = "+candidate+", chatClosed = "+chatClosed+"]";
    }
}
