/*
 * Links one job request to a manager, together with an application status string, a chat dialog
 * identifier, a viewed marker and a favourite stamp, all mapped from JSON through Gson. It also
 * fulfils the ListOrder contract. getDate supplies the creation stamp as the item's date, while
 * showDate and isShowDate store and report a display flag kept on each item.
 */
package com.galmebex.core.model.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.model.user_model.Manager;
import com.galmebex.ui.widget.listitem.ListOrder;

public class JobRequestApplication implements ListOrder {

    @Expose
    @SerializedName(value = "createdAt")
    private Long createdAt;

    @Expose
    @SerializedName(value = "updatedAt")
    private Long updatedAt;

    @Expose
    @SerializedName(value = "objectId")
    private Long objectId;

    @Expose
    @SerializedName(value = "jobRequest")
    private JobRequest jobRequest;

    @Expose
    @SerializedName(value = "manager")
    private Manager manager;

    /**
     * viewedByManager is boxed, and favoritedOn is a boxed stamp, so either can be null and must
     * not be unboxed without a check.
     */
    @Expose
    @SerializedName(value = "viewedByManager")
    private Boolean viewedByManager;

    @Expose
    @SerializedName(value = "favoritedOn")
    private Long favoritedOn;

    @Expose
    @SerializedName(value = "jobApplicationStatus")
    private String jobApplicationStatus;

    @Expose
    @SerializedName(value = "chatDialogId")
    private String chatDialogId;

    /**
     * Primitive boolean, so a missing key reads as false; its getter uses the get prefix rather
     * than is.
     */
    @Expose
    @SerializedName(value = "chatClosed")
    private boolean chatClosed;



    boolean showDate;


    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public JobRequest getJobRequest() {
        return jobRequest;
    }

    public void setJobRequest(JobRequest jobRequest) {
        this.jobRequest = jobRequest;
    }

    public Manager getManager() {
        return manager;
    }

    public void setManager(Manager manager) {
        this.manager = manager;
    }

    public Boolean getViewedByManager() {
        return viewedByManager;
    }

    public void setViewedByManager(Boolean viewedByManager) {
        this.viewedByManager = viewedByManager;
    }

    public Long getFavoritedOn() {
        return favoritedOn;
    }

    public void setFavoritedOn(Long favoritedOn) {
        this.favoritedOn = favoritedOn;
    }

    public String getJobApplicationStatus() {
        return jobApplicationStatus;
    }

    public void setJobApplicationStatus(String jobApplicationStatus) {
        this.jobApplicationStatus = jobApplicationStatus;
    }

    public String getChatDialogId() {
        return chatDialogId;
    }

    public void setChatDialogId(String chatDialogId) {
        this.chatDialogId = chatDialogId;
    }

    public boolean getChatClosed() {
        return chatClosed;
    }

    public void setChatClosed(boolean chatClosed) {
        this.chatClosed = chatClosed;
    }

    /**
     * Returns createdAt unchanged, so the date is null for an application whose creation stamp was
     * never set, and any caller comparing dates must allow for that.
     */
    @Override
    public Long getDate() {
        return getCreatedAt();
    }

    @Override
    public void showDate(boolean show) {
        this.showDate = show;
    }

    @Override
    public boolean isShowDate() {
        return showDate;
    }
}
