/*
 * Gson model for a referral reply. It maps the contacts object, the ids of the users who were
 * informed, and the id of the created user from their JSON keys.
 */
package com.galmebex.core.network.model.response;

import com.galmebex.core.contact_sync.model.PhoneContactResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class JobReferralContactResponse {

    @SerializedName("contacts")
    @Expose
    PhoneContactResponse   contactResponse;

    /**
     * A newly constructed instance holds an empty list here rather than null.
     */
    @SerializedName("informedUserIds")
    @Expose
    List<Long>      informedUserIds = new ArrayList<>();

    /**
     * A boxed Long, so it stays null when the key is absent instead of defaulting to 0.
     */
    @SerializedName("createdUserId")
    @Expose
    Long            createdUserId;

    /**
     * The fields are package-private, so code in this package can also set them without the
     * setters.
     */
    public PhoneContactResponse getContactResponse() {
        return contactResponse;
    }

    public void setContactResponse(PhoneContactResponse contactResponse) {
        this.contactResponse = contactResponse;
    }

    public List<Long> getInformedUserIds() {
        return informedUserIds;
    }

    public void setInformedUserIds(List<Long> informedUserIds) {
        this.informedUserIds = informedUserIds;
    }

    public Long getCreatedUserId() {
        return createdUserId;
    }

    public void setCreatedUserId(Long createdUserId) {
        this.createdUserId = createdUserId;
    }
}
