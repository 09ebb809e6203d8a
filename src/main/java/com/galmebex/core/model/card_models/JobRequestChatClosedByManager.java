/*
 * Carries the payload of a card reporting that a job-request chat was closed by a manager, filled
 * from JSON through the Gson annotations on each field. Besides the chat dialog id, application
 * status, closed flag and object id, it holds a nested Manager and JobRequest. getMessage,
 * required by CardMessage, passes the manager's first name and the job title to Messages to build
 * the text the card shows.
 */
package com.galmebex.core.model.card_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.model.job.JobRequest;
import com.galmebex.ui.cards.CardMessage;
import com.galmebex.ui.cards.Messages;

public class JobRequestChatClosedByManager implements CardMessage {

    @Expose
    @SerializedName("chatDialogId")
    private String chatDialogId;
    @Expose
    @SerializedName("manager")
    private Manager manager;
    @Expose
    @SerializedName("jobApplicationStatus")
    private String jobApplicationStatus;
    /**
     * Boxed Boolean, so it is null rather than false when the JSON omits the key.
     */
    @Expose
    @SerializedName("chatClosed")
    private Boolean chatClosed;
    @Expose
    @SerializedName("jobRequest")
    private JobRequest jobRequest;
    @Expose
    @SerializedName("objectId")
    private Long objectId;

    /**
     *
     * @return
     * The chatDialogId
     */
    public String getChatDialogId() {
        return chatDialogId;
    }

    /**
     *
     * @param chatDialogId
     * The chatDialogId
     */
    public void setChatDialogId(String chatDialogId) {
        this.chatDialogId = chatDialogId;
    }

    /**
     *
     * @return
     * The manager
     */
    public Manager getManager() {
        return manager;
    }

    /**
     *
     * @param manager
     * The manager
     */
    public void setManager(Manager manager) {
        this.manager = manager;
    }

    /**
     *
     * @return
     * The jobApplicationStatus
     */
    public String getJobApplicationStatus() {
        return jobApplicationStatus;
    }

    /**
     *
     * @param jobApplicationStatus
     * The jobApplicationStatus
     */
    public void setJobApplicationStatus(String jobApplicationStatus) {
        this.jobApplicationStatus = jobApplicationStatus;
    }

    /**
     *
     * @return
     * The chatClosed
     */
    public Boolean getChatClosed() {
        return chatClosed;
    }

    /**
     *
     * @param chatClosed
     * The chatClosed
     */
    public void setChatClosed(Boolean chatClosed) {
        this.chatClosed = chatClosed;
    }

    /**
     *
     * @return
     * The jobRequest
     */
    public JobRequest getJobRequest() {
        return jobRequest;
    }

    /**
     *
     * @param jobRequest
     * The jobRequest
     */
    public void setJobRequest(JobRequest jobRequest) {
        this.jobRequest = jobRequest;
    }

    /**
     *
     * @return
     * The objectId
     */
    public Long getObjectId() {
        return objectId;
    }

    /**
     *
     * @param objectId
     * The objectId
     */
    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    /**
     * Both manager and jobRequest must be set: if either is null, the chained getter call throws
     * NullPointerException instead of returning a message.
     */
    @Override
    public String getMessage() {
        return Messages.getJobRequestChatCloseMessageManager(getManager().getFirstName(),getJobRequest().getJobTitle());
    }
}
