/*
 * A card message for an invite notification, carrying a user name, job title and link id in
 * package-visible fields with accessors; getMessage returns null, so callers get no card text from
 * it.
 */
package com.galmebex.core.model;

import com.galmebex.ui.cards.CardMessage;

public class NotificationInvite implements CardMessage {
    String userName;
    String jobTitle;
    long linkId;

    public String getJobTitle() {
        return jobTitle;
    }

    @Override
    public String getMessage(){
        return null;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public long getLinkId() {
        return linkId;
    }

    public void setLinkId(long linkId) {
        this.linkId = linkId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
