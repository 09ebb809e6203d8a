/*
 * The Gson-mapped summary of a candidate nested in the chat-closed card payloads: thumbnail URL,
 * full name, first name and object id. Each field reads the JSON key of the same name, and the
 * first name is what the candidate-closed job post card puts into its text.
 */
package com.galmebex.core.model.card_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Candidate implements Serializable {
    @SerializedName("imageThumbUrl")
    @Expose
    private String imageThumbUrl;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    /**
     * Boxed Long, so a payload without objectId leaves it null rather than 0.
     */
    @SerializedName("objectId")
    @Expose
    private Long objectId;

    public String getImageThumbUrl() {
        return imageThumbUrl;
    }

    public void setImageThumbUrl(String imageThumbUrl) {
        this.imageThumbUrl = imageThumbUrl;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }
}
