/*
 * Describes a job post as exchanged through Gson: title, company, locations, skills, job type,
 * salary, experience, reward settings, group and contact ids, and counters for referrals,
 * applications and views. Most getters return fields as stored. getActive, getSalary and
 * getExperience substitute defaults for missing values, and the last two also write those defaults
 * back into the object. The poster is the Manager from the user_model package, not the one in
 * card_models.
 */
package com.galmebex.core.model.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.model.City;
import com.galmebex.core.model.Skill;
import com.galmebex.core.model.user_model.Manager;
import com.galmebex.core.network.model.request.ContactForm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JobPost implements Serializable {

    public static final String KEY="job_post";

    @Expose
    @SerializedName("createdAt")
    private Long createdAt;
    @Expose
    @SerializedName("updatedAt")
    private Long updatedAt;
    @Expose
    @SerializedName("jobTitle")
    private String jobTitle;
    /**
     * Locations and skills start as empty lists, unlike groupIds, contactIds and googleContactIds,
     * which stay null unless they are set or present in the JSON.
     */
    @Expose
    @SerializedName("locations")
    private List<City> locations = new ArrayList<>();
    @Expose
    @SerializedName("skills")
    private List<Skill> skills = new ArrayList<>();
    @Expose
    @SerializedName("jobType")
    private JobType jobType;

    /**
     * Boxed Boolean, so the JSON may omit it; getActive maps the missing case to false.
     */
    @Expose
    @SerializedName("active")
    private Boolean active;
    @Expose
    @SerializedName("objectId")
    private Long objectId;
    @Expose
    @SerializedName("postedBy")
    private Manager postedBy;

    @Expose
    @SerializedName("companyName")
    private String companyName;
    @Expose
    @SerializedName("salary")
    private Salary salary;
    @Expose
    @SerializedName("experience")
    private Experience experience;

    @Expose
    @SerializedName("webLink")
    private String webLink;

    @Expose
    @SerializedName("comments")
    private String comments;
    @Expose
    @SerializedName("referralBonus")
    private ReferralBonus referralBonus;
    @Expose
    @SerializedName("rewardTerms")
    private RewardTerms rewardTerms;
    @Expose
    @SerializedName("groupIds")
    private List<Long> groupIds;
    /**
     * Counters are boxed Longs with no default, so their getters return null when the server sends
     * no value.
     */
    @Expose
    @SerializedName("totalReferrals")
    private Long totalReferrals;
    @Expose
    @SerializedName("totalApplications")
    private Long totalApplications;
    @Expose
    @SerializedName("totalViews")
    private Long totalViews;

    @Expose
    @SerializedName("contactIds")
    private List<Long> contactIds;

    /**
     * Unlike contactIds, which holds plain ids, this holds ContactForm objects; toString leaves
     * this list out.
     */
    @Expose
    @SerializedName("googleContactIds")
    private List<ContactForm> googleContactIds;

    public List<Long> getContactIds() {
        return contactIds;
    }

    public void setContactIds(List<Long> contactIds) {
        this.contactIds = contactIds;
    }

    public List<ContactForm> getGoogleContactIds() {
        return googleContactIds;
    }

    public void setGoogleContactIds(List<ContactForm> googleContactIds) {
        this.googleContactIds = googleContactIds;
    }

    /**
     * @return The createdAt
     */
    public Long getCreatedAt() {
        return createdAt;
    }

    /**
     * @param createdAt The createdAt
     */
    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * @return The updatedAt
     */
    public Long getUpdatedAt() {
        return updatedAt;
    }

    /**
     * @param updatedAt The updatedAt
     */
    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * @return The jobTitle
     */
    public String getJobTitle() {
        return jobTitle;
    }

    /**
     * @param jobTitle The jobTitle
     */
    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    /**
     * @return The locations
     */
    public List<City> getLocations() {
        return locations;
    }

    /**
     * @param locations The locations
     */
    public void setLocations(List<City> locations) {
        this.locations = locations;
    }

    public JobType getJobType() {
        return jobType;
    }

    public void setJobType(JobType jobType) {
        this.jobType = jobType;
    }

    /**
     *
     * @return
     * The active
     */
    public Boolean getActive() {
        // Returns false for a null field, so callers never get null, while the field itself stays
        // null.
        return (active==null)?false:active;
    }

    /**
     *
     * @param active
     * The active
     */
    public void setActive(Boolean active) {
        // Passing null is allowed, and getActive then reports false.
        this.active = active;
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
    public Manager getPostedBy() {
        return postedBy;
    }

    public void setPostedBy(Manager postedBy) {
        this.postedBy = postedBy;
    }
    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Replaces a missing salary with one whose min and max are 0 and stores it in the field. After
     * the first call the post holds that salary, so toString shows it and a later serialisation
     * sends it; before any call, toString still prints null.
     */
    public Salary getSalary() {
        if (salary==null){
            salary = new Salary();
            salary.setMin(0f);
            salary.setMax(0f);
        }
        return salary;
    }

    /**
     * Assigning null here makes the next getSalary call create the 0/0 default again.
     */
    public void setSalary(Salary salary) {
        this.salary = salary;
    }

    /**
     * Same lazy default as getSalary: a missing experience becomes min 0 and max 0 and stays in
     * the field from then on.
     */
    public Experience getExperience() {
        if(experience==null){
            experience=new Experience();
            experience.setMin(0);
            experience.setMax(0);
        }
        return experience;
    }

    /**
     * Likewise, null here lets getExperience rebuild the 0/0 default on its next call.
     */
    public void setExperience(Experience experience) {
        this.experience = experience;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public ReferralBonus getReferralBonus() {
        return referralBonus;
    }

    public void setReferralBonus(ReferralBonus referralBonus) {
        this.referralBonus = referralBonus;
    }

    public RewardTerms getRewardTerms() {
        return rewardTerms;
    }

    public void setRewardTerms(RewardTerms rewardTerms) {
        this.rewardTerms = rewardTerms;
    }

    public List<Long> getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(List<Long> groupIds) {
        this.groupIds = groupIds;
    }

    /**
     * Returns the stored list itself, so a caller adding skills changes this post; the same holds
     * for the other list getters.
     */
    public List<Skill> getSkills() {
        return skills;
    }

    public void setSkills(List<Skill> skills) {
        this.skills = skills;
    }

    public Long getTotalReferrals() {
        return totalReferrals;
    }

    public void setTotalReferrals(Long totalReferrals) {
        this.totalReferrals = totalReferrals;
    }

    public Long getTotalViews() {
        return totalViews;
    }

    public void setTotalViews(Long totalViews) {
        this.totalViews = totalViews;
    }

    public Long getTotalApplications() {
        return totalApplications;
    }

    public void setTotalApplications(Long totalApplications) {
        this.totalApplications = totalApplications;
    }

    /**
     * Reads fields directly, so salary and experience appear as null unless their getters already
     * filled them, and active shows null rather than false; googleContactIds is not listed.
     */
    @Override
    public String toString() {
        return "JobPost{" +
                "createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ", jobTitle='" + jobTitle + '\'' +
                ", locations=" + locations +
                ", skills=" + skills +
                ", jobType=" + jobType +
                ", active=" + active +
                ", objectId=" + objectId +
                ", postedBy=" + postedBy +
                ", companyName='" + companyName + '\'' +
                ", salary=" + salary +
                ", experience=" + experience +
                ", webLink='" + webLink + '\'' +
                ", comments='" + comments + '\'' +
                ", referralBonus=" + referralBonus +
                ", rewardTerms=" + rewardTerms +
                ", groupIds=" + groupIds +
                ", totalReferrals=" + totalReferrals +
                ", totalApplications=" + totalApplications +
                ", totalViews=" + totalViews +
                ", contactIds=" + contactIds +
                '}';
    }
}
