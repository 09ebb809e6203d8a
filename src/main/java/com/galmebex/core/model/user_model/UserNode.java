/*
 * Holds a reduced view of a user that Gson maps from and to JSON, with an identity, contact
 * fields, a thumbnail, a job title and role flags, plus a currentUser marker and a jobStatus
 * string that User lacks. Each accessor is a plain field read or write with no defaulting. Unlike
 * User, it is not Serializable and does not override toString.
 */
package com.galmebex.core.model.user_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserNode {

    /**
     * Boxed flag with no defaulting: when the JSON omits it, getCurrentUser returns null, and
     * using that result directly in a boolean condition throws a NullPointerException.
     */
    @Expose
    @SerializedName(value = "currentUser")
    private Boolean currentUser;

    /**
     * Uses the same JSON key names as the matching User fields, so one JSON object can be read
     * into either class; Gson ignores keys that a class does not declare.
     */
    @Expose
    @SerializedName(value = "objectId")
    private Long objectId;
    @Expose
    @SerializedName(value = "firstName")
    private String firstName;

    @Expose
    @SerializedName(value = "fullName")
    private String fullName;
    @Expose
    @SerializedName(value = "phone")
    private String phone;
    @Expose
    @SerializedName(value = "email")
    private String email;
    @Expose
    @SerializedName(value = "imageThumbUrl")
    private String imageThumbUrl;

    @Expose
    @SerializedName(value = "jobTitle")
    private String jobTitle;
    /**
     * Free-form status string; no values are checked or restricted here.
     */
    @Expose
    @SerializedName(value = "jobStatus")
    private String jobStatus;


    /**
     * Primitive role flags default to false when absent, and nothing here keeps them mutually
     * exclusive.
     */
    @Expose
    @SerializedName(value = "userManager")
    private boolean userManager;
    @Expose
    @SerializedName(value = "userCandidate")
    private boolean userCandidate;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }


    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    public String getImageThumbUrl() {
        return imageThumbUrl;
    }

    public void setImageThumbUrl(String imageThumbUrl) {
        this.imageThumbUrl = imageThumbUrl;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    /**
     * Returns the boxed value as stored, possibly null, unlike User's phone flag getter, which
     * replaces null with false.
     */
    public Boolean getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(Boolean currentUser) {
        this.currentUser = currentUser;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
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
}
