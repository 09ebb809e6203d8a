/*
 * Holds one job request as a flat data object whose annotated fields map to JSON keys of the same
 * name through Gson, with a plain getter and setter per field and no logic or validation of its
 * own. Boxed fields stay null when a key is absent, while primitive fields fall back to zero, and
 * the two list fields start out as empty lists. Two status flags carry no annotations, so they
 * take no part in JSON when Gson is limited to exposed fields. Implementing Serializable lets Java
 * serialization write the object out, which also requires each non-null nested value to be
 * serializable.
 */
package com.galmebex.core.model.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.model.City;
import com.galmebex.core.model.Skill;
import com.galmebex.core.model.user_model.Candidate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JobRequest implements Serializable {

    /**
     * Experience is split into whole years plus extra months, and both are boxed, so either may be
     * null and callers must check both before combining them.
     */
    @Expose
    @SerializedName(value = "yearExperience")
    private Integer yearExperience;

    @Expose
    @SerializedName(value = "monthExperience")
    private Integer monthExperience;

    /**
     * Starts as an empty list, so a job request built in code, or read through the implicit
     * no-argument constructor from JSON that lacks the key, has a list to add to rather than null;
     * setLocations can still replace it with null.
     */
    @Expose
    @SerializedName(value = "locations")
    private List<City> locations = new ArrayList<>();

    @Expose
    @SerializedName(value = "jobTitle")
    private String jobTitle;

    /**
     * Initialised the same way as locations, so an absent skills key yields an empty list rather
     * than null.
     */
    @Expose
    @SerializedName(value = "skills")
    private List<Skill> skills = new ArrayList<>();

    @Expose
    @SerializedName(value = "expectedSalary")
    private ExpectedSalary expectedSalary;

    /**
     * The identifier and the creation and update stamps are boxed Long values that stay null until
     * set or read from JSON.
     */
    @Expose
    @SerializedName(value = "objectId")
    private Long objectId;

    @Expose
    @SerializedName(value = "createdAt")
    private Long createdAt;

    @Expose
    @SerializedName(value = "updatedAt")
    private Long updatedAt;

    @Expose
    @SerializedName(value = "postedBy")
    private Candidate postedBy;

    @Expose
    @SerializedName(value = "noticePeriod")
    private Integer noticePeriod;

    @Expose
    @SerializedName(value = "jobType")
    private JobType jobType;

    /**
     * Boxed Boolean: null means the value was never set, and unboxing it in a condition such as if
     * (getActive()) throws NullPointerException in that case.
     */
    @Expose
    @SerializedName(value = "active")
    private Boolean active;

    @Expose
    @SerializedName(value = "totalApplications")
    private Long totalApplications;

    @Expose
    @SerializedName(value = "additionalComments")
    private String additionalComments;

    @Expose
    @SerializedName(value = "visibility")
    private String visibility;

    /**
     * The three counters are primitive int, so a missing key reads as 0 and they can never be
     * null, unlike totalApplications, which is a boxed Long.
     */
    @Expose
    @SerializedName(value = "totalViews")
    private int totalViews;

    @Expose
    @SerializedName(value = "totalReferrals")
    private int totalReferrals;

    @Expose
    @SerializedName(value = "totalNotifications")
    private int totalNotifications;

    private Boolean editIconStatus;
    private Boolean shareIconSatus;

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public Boolean getEditIconStatus() {
        return editIconStatus;
    }

    public void setEditIconStatus(Boolean editIconStatus) {
        this.editIconStatus = editIconStatus;
    }

    public Boolean getShareIconSatus() {
        return shareIconSatus;
    }

    public void setShareIconSatus(Boolean shareIconSatus) {
        this.shareIconSatus = shareIconSatus;
    }

    public int getTotalViews() {
        return totalViews;
    }

    public void setTotalViews(int totalViews) {
        this.totalViews = totalViews;
    }

    public int getTotalReferrals() {
        return totalReferrals;
    }

    public void setTotalReferrals(int totalReferrals) {
        this.totalReferrals = totalReferrals;
    }

    public int getTotalNotifications() {
        return totalNotifications;
    }

    public void setTotalNotifications(int totalNotifications) {
        this.totalNotifications = totalNotifications;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public Candidate getPostedBy() {
        return postedBy;
    }

    public void setPostedBy(Candidate postedBy) {
        this.postedBy = postedBy;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public Integer getYearExperience() {
        return yearExperience;
    }

    public void setYearExperience(Integer yearExperience) {
        this.yearExperience = yearExperience;
    }

    public Integer getMonthExperience() {
        return monthExperience;
    }

    public void setMonthExperience(Integer monthExperience) {
        this.monthExperience = monthExperience;
    }

    public String getAdditionalComments() {
        return additionalComments;
    }

    public void setAdditionalComments(String additionalComments) {
        this.additionalComments = additionalComments;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to or removing from it changes
     * this job request directly.
     */
    public List<Skill> getSkills() {
        return skills;
    }

    public void setSkills(List<Skill> skills) {
        this.skills = skills;
    }

    /**
     * Like getSkills, this hands out the live list, so edits made by a caller are visible to every
     * other holder of this object.
     */
    public List<City> getLocations() {
        return locations;
    }

    public void setLocations(List<City> locations) {
        this.locations = locations;
    }

    public Integer getNoticePeriod() {
        return noticePeriod;
    }

    public void setNoticePeriod(Integer noticePeriod) {
        this.noticePeriod = noticePeriod;
    }

    public ExpectedSalary getExpectedSalary() {
        return expectedSalary;
    }

    public void setExpectedSalary(ExpectedSalary expectedSalary) {
        this.expectedSalary = expectedSalary;
    }

    public JobType getJobType() {
        return jobType;
    }

    public void setJobType(JobType jobType) {
        this.jobType = jobType;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Long getTotalApplications() {
        return totalApplications;
    }

    public void setTotalApplications(Long totalApplications) {
        this.totalApplications = totalApplications;
    }

}
