package com.galmebex.core.network.model.request;

/**
 * One choice of the contact filter: a Google account (gAccount) or a group with its objectId.
 */
public class FilterSelectionOptions {

    private String name;
    private String objectId;
    private boolean gAccount;

    public String getName() {
        return name;
    }

    public String getObjectId() {
        return objectId;
    }

    public boolean isGAccount() {
        return gAccount;
    }
}
