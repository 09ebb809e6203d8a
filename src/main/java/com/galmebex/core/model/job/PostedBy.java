/*
 * Describes the author of a posting as a Gson-mapped record of identity, company, job title,
 * names, thumbnail address, chat identifier and phone, plus two role flags. Each field has a plain
 * getter and setter. Nothing checks consistency between fields, so firstName and fullName, for
 * instance, are stored independently of each other.
 */
package com.galmebex.core.model.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PostedBy implements Serializable {

    @Expose
    @SerializedName(value = "objectId")
    private Long objectId;

    @Expose
    @SerializedName(value = "company")
    private String company;

    @Expose
    @SerializedName(value = "jobTitle")
    private String jobTitle;

    @Expose
    @SerializedName(value = "firstName")
    private String firstName;

    @Expose
    @SerializedName(value = "fullName")
    private String fullName;

    @Expose
    @SerializedName(value = "imageThumbUrl")
    private String imageThumbUrl;

    /**
     * Boxed Integer, so an absent chat key leaves it null rather than 0.
     */
    @Expose
    @SerializedName(value = "chatId")
    private Integer chatId;

    @Expose
    @SerializedName(value = "phone")
    private String phone;

    /**
     * The two role flags are separate primitives: a missing key gives false, and nothing stops
     * both being true or both being false, so callers must decide how to treat those combinations.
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

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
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

    public String getImageThumbUrl() {
        return imageThumbUrl;
    }

    public void setImageThumbUrl(String imageThumbUrl) {
        this.imageThumbUrl = imageThumbUrl;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public Integer getChatId() {
        return chatId;
    }

    public void setChatId(Integer chatId) {
        this.chatId = chatId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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
