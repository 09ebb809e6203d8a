/*
 * Holds the manager shown on card messages as read from JSON by Gson: thumbnail image URL, first
 * name, full name and object id. It is a different class from the Manager in the user_model
 * package that JobPost uses, and JobRequestChatClosedByManager reads its first name to build its
 * message.
 */
package com.galmebex.core.model.card_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Manager implements Serializable {
    @Expose
    @SerializedName("imageThumbUrl")
    private String imageThumbUrl;

    @Expose
    @SerializedName("firstName")
    private String firstName;

    @Expose
    @SerializedName("fullName")
    private String fullName;

    @Expose
    @SerializedName("objectId")
    private Long objectId;

    /**
     * A fixed stream id keeps Java serialization of stored instances matching while this value is
     * unchanged; altering it makes earlier serialized data fail to load.
     */
    private static final long serialVersionUID = -638630845035946190L;


    /**
     * @return The imageThumbUrl
     */
    public String getImageThumbUrl() {
        return imageThumbUrl;
    }

    /**
     * @param imageThumbUrl The imageThumbUrl
     */
    public void setImageThumbUrl(String imageThumbUrl) {
        this.imageThumbUrl = imageThumbUrl;
    }

    /**
     * @return The firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * @param firstName The firstName
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * @return The fullName
     */
    public String getFullName() {
        return fullName;
    }

    /**
     * @param fullName The fullName
     */
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * @return The objectId
     */
    public Long getObjectId() {
        return objectId;
    }

    /**
     * @param objectId The objectId
     */
    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }
}
