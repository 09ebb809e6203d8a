/*
 * Gson writes the six fields under their own keys as the body of the basic-info step. fullName is
 * kept next to firstName and lastName, and each one is set on its own, so nothing here builds one
 * from the others.
 */
package com.galmebex.core.network.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The basic profile details of the basic-info step (PUT /candidates/{id}/basic-info).
 */
public class UserBasicInfo {

    /**
     * Fields stay null until set, and by default Gson leaves null fields out of the JSON it
     * writes.
     */
    @Expose
    @SerializedName("fullName")
    private String fullName;
    @Expose
    @SerializedName("firstName")
    private String firstName;
    @Expose
    @SerializedName("lastName")
    private String lastName;
    @Expose
    @SerializedName("email")
    private String email;
    /**
     * The full image and its thumbnail are separate fields, so a new picture needs both set;
     * setting one leaves the other at its old value.
     */
    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;
    @Expose
    @SerializedName("imageThumbUrl")
    private String imageThumbUrl;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageThumbUrl() {
        return imageThumbUrl;
    }

    public void setImageThumbUrl(String imageThumbUrl) {
        this.imageThumbUrl = imageThumbUrl;
    }
}
