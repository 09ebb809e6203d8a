/*
 * Represents one job request received for a job post, read from JSON by Gson, with the post
 * itself, the chat dialog id, the application status, the closed flag, and the resume URL and file
 * name. Through ListOrder it supplies a date for list ordering, taken from the job post's
 * createdAt, and a showDate flag that the list sets and reads back.
 */
package com.galmebex.core.model.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.ui.widget.listitem.ListOrder;

import java.io.Serializable;

public class IncomingJobRequest implements ListOrder,Serializable{

    public static final String KEY="hr_job_incoming";

    @Expose
    @SerializedName("jobPost")
    private JobPost jobPost;
    @Expose
    @SerializedName("chatDialogId")
    private String chatDialogId;
    @Expose
    @SerializedName("jobApplicationStatus")
    private String jobApplicationStatus;
    /**
     * Primitive boolean, so an absent key reads as false, and getChatClosed therefore never
     * returns null.
     */
    @Expose
    @SerializedName("chatClosed")
    private boolean chatClosed;
    @Expose
    @SerializedName("objectId")
    private Long objectId;
    @Expose
    @SerializedName("resumeUrl")
    private String resumeUrl;
    @Expose
    @SerializedName("resumeFileName")
    private String resumeFileName;

    private boolean showDate;

    /**
     * Needs jobPost to be set: with a null jobPost this throws NullPointerException, and it
     * returns null when the post has no createdAt.
     */
    @Override
    public Long getDate() {
        return getJobPost().getCreatedAt();
    }

    @Override
    public void showDate(boolean showDate) {
        this.showDate=showDate;
    }

    @Override
    public boolean isShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public JobPost getJobPost() {
        return jobPost;
    }

    public void setJobPost(JobPost jobPost) {
        this.jobPost = jobPost;
    }

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public String getChatDialogId() {
        return chatDialogId;
    }

    public void setChatDialogId(String chatDialogId) {
        this.chatDialogId = chatDialogId;
    }

    public String getJobApplicationStatus() {
        return jobApplicationStatus;
    }

    public void setJobApplicationStatus(String jobApplicationStatus) {
        this.jobApplicationStatus = jobApplicationStatus;
    }

    public boolean getChatClosed() {
        return chatClosed;
    }

    public void setChatClosed(boolean chatClosed) {
        this.chatClosed = chatClosed;
    }

    public String getResumeUrl() {
        return resumeUrl;
    }

    public void setResumeUrl(String resumeUrl) {
        this.resumeUrl = resumeUrl;
    }

    public String getResumeFileName() {
        return resumeFileName;
    }

    public void setResumeFileName(String resumeFileName) {
        this.resumeFileName = resumeFileName;
    }
}
