package com.galmebex.core.contact_sync.model;

import com.galmebex.core.model.user_model.User;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A synced phone-book entry as the server lists it: its id, name and phone, the app user it
 * belongs to (if any) and what that user is.
 */
public class PhoneContact {
    @SerializedName("objectId")
    @Expose
    private Long objectId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("contact")
    @Expose
    private User contact;
    @SerializedName("candidate")
    @Expose
    private boolean candidate;
    @SerializedName("hrManager")
    @Expose
    private boolean hrManager;
    @SerializedName("presentInGroup")
    @Expose
    private Boolean presentInGroup;

    public Long getObjectId() {
        return objectId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public User getContact() {
        return contact;
    }

    public boolean getCandidate() {
        return candidate;
    }

    public boolean getHrManager() {
        return hrManager;
    }

    public Boolean getPresentInGroup() {
        return presentInGroup;
    }
}
