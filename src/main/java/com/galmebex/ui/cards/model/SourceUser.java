/*
 * Holds the user data attached to a card record: a full name, separate first and last names, an
 * id, a thumbnail URL and two role flags, each mapped from a JSON key of the same name. Fields are
 * stored exactly as given, and nothing here derives fullName from the other two names or keeps the
 * three in step.
 */
package com.galmebex.ui.cards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SourceUser implements Serializable{
    @Expose
    @SerializedName("fullName")
    private String fullName;

    @Expose
    @SerializedName("objectId")
    private Long objectId;

    @Expose
    @SerializedName("imageThumbUrl")
    private String imageThumbUrl;

    @Expose
    @SerializedName("firstName")
    private String firstName;

    @Expose
    @SerializedName("lastName")
    private String lastName;

    /**
     * The two role flags are independent primitives. Both default to false when the JSON omits
     * them, and nothing here prevents both from being true at once.
     */
    @Expose
    @SerializedName("userManager")
    private boolean userManager;

    @Expose
    @SerializedName("userCandidate")
    private boolean userCandidate;

    /**
     * The explicit no-arg constructor leaves every reference field null and both flags false until
     * JSON or the setters fill them.
     */
    public SourceUser () {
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

    /**
     * Returns only the stored fullName and does not build it from firstName and lastName. It can
     * therefore be null even when those two names are set.
     */
    public String getFullName () {
        return this.fullName;
    }

    public void setFullName(final String fullName) {
        this.fullName = fullName;
    }

    public Long getObjectId() {
        return this.objectId;
    }

    public void setObjectId(final Long objectId) {
        this.objectId = objectId;
    }

    public String getImageThumbUrl() {
        return this.imageThumbUrl;
    }

    public void setImageThumbUrl(final String imageThumbUrl) {
        this.imageThumbUrl = imageThumbUrl;
    }

    public boolean isUserManager() {
        return userManager;
    }

    public void setUserManager(boolean userManager) {
        this.userManager = userManager;
    }

    public boolean isUserCandidate() {
        return userCandidate;
    }

    public void setUserCandidate(boolean userCandidate) {
        this.userCandidate = userCandidate;
    }

    /**
     * Includes both forms of the name and the thumbnail URL. Any reference field that is null
     * prints as null, inside quotes for the string fields.
     */
    @Override
    public String toString() {
        return "SourceUser{" +
                "fullName='" + fullName + '\'' +
                ", objectId=" + objectId +
                ", imageThumbUrl='" + imageThumbUrl + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", userManager=" + userManager +
                ", userCandidate=" + userCandidate +
                '}';
    }
}
