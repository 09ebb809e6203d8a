/*
 * Serializable holder for a sync request, made of a source string and a user ID. The two constants
 * are the source values named here, but setSyncSource accepts any string.
 */
package com.galmebex.core.contact_sync.model;

import java.io.Serializable;

public class ContactSyncRequest implements Serializable {

    public static final String SYNC_REQUEST = "SYNC_REQUEST";
    public static final String SYNC_NEW_CONTACT_ON_SERVER = "SYNC_NEW_CONTACT_ON_SERVER";
    String syncSource;

    /**
     * Boxed, so it stays null until setUserID is called.
     */
    Long userID;

    public String getSyncSource() {
        return syncSource;
    }

    public void setSyncSource(String syncSource) {
        this.syncSource = syncSource;
    }

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }
}
