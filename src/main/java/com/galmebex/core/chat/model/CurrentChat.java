/*
 * Mutable serializable bundle describing the chat currently open: its ChatDialog, the current
 * user's and opponent's integer ids and names, the opponent's contact details and boxed
 * opponentVelsalixId, the job and application it concerns, an application status taken from
 * ApplicationStatusView, and display flags. Instances start either empty or from a dialog plus the
 * two user ids. Every other field is filled through setters afterwards. Getters return exactly
 * what was stored, with nothing derived or checked, so callers must expect null for any reference
 * field that was never set.
 */
package com.galmebex.core.chat.model;

import com.galmebex.ui.widget.application_status.ApplicationStatusView;

import java.io.Serializable;

public class CurrentChat implements Serializable{


    String jobTitle,currentUserName,opponentName,email,phoneNumber;
    String source;
    /**
     * Boxed, so it reads null until setOpponentVelsalixId is called.
     */
    Long opponentVelsalixId;
    ChatDialog chatDialog;
    /**
     * Null after the no-arg constructor; the three-argument constructor sets both.
     */
    Integer currentUser, opponent;
    /**
     * These ids are primitives and default to 0 when never set, so 0 cannot be told apart from
     * "unset". The boxed opponentVelsalixId stays null instead.
     */
    long jobApplicationId,jobId;
    ApplicationStatusView.Status status;
    /**
     * Both flags default to false until their setters are called.
     */
    boolean shouldShow;
    boolean isChatClosed;
    String jobPostType;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isShouldShow() {
        return shouldShow;
    }

    public void setShouldShow(boolean shouldShow) {
        this.shouldShow = shouldShow;
    }

    /**
     * Leaves every reference field null, the two long ids at 0 and both flags false.
     */
    public CurrentChat() {
    }

    /**
     * Sets only the dialog and the two user ids; names, contact details, job data, status and
     * flags keep their defaults.
     */
    public CurrentChat(ChatDialog chatDialog, Integer currentUser, Integer opponent) {
        this.chatDialog = chatDialog;
        this.currentUser = currentUser;
        this.opponent = opponent;
    }


    public ChatDialog getChatDialog() {
        return chatDialog;
    }

    /**
     * Stores the given ChatDialog reference, so changes made to that dialog elsewhere appear here
     * too.
     */
    public void setChatDialog(ChatDialog chatDialog) {
        this.chatDialog = chatDialog;
    }



    public Integer getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(Integer currentUser) {
        this.currentUser = currentUser;
    }

    public Integer getOpponent() {
        return opponent;
    }

    public void setOpponent(Integer opponent) {
        this.opponent = opponent;
    }

    public String getOpponentName() {
        return opponentName;
    }

    public void setOpponentName(String opponentName) {
        this.opponentName = opponentName;
    }

    public ApplicationStatusView.Status getStatus() {
        return status;
    }

    public void setStatus(ApplicationStatusView.Status status) {
        this.status = status;
    }

    public long getJobApplicationId() {
        return jobApplicationId;
    }

    public void setJobApplicationId(long jobApplicationId) {
        this.jobApplicationId = jobApplicationId;
    }

    public String getCurrentUserName() {
        return currentUserName;
    }

    public void setCurrentUserName(String currentUserName) {
        this.currentUserName = currentUserName;
    }

    public Long getOpponentVelsalixId() {
        return opponentVelsalixId;
    }

    public void setOpponentVelsalixId(Long opponentVelsalixId) {
        this.opponentVelsalixId = opponentVelsalixId;
    }

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public String getJobPostType() {
        return jobPostType;
    }

    public void setJobPostType(String jobPostType) {
        this.jobPostType = jobPostType;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getSource()
    {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isChatClosed() {
        return isChatClosed;
    }

    /**
     * Pairs with isChatClosed() as the bean property "chatClosed", writing the field whose name
     * carries the "is" prefix.
     */
    public void setChatClosed(boolean chatClosed) {
        isChatClosed = chatClosed;
    }
}
