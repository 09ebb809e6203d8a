/*
 * Holds one job post read from JSON through Gson annotations: title, company, locations, skills,
 * job type, salary, experience, referral and reward data, group and contact ids, and three
 * counters. Most accessors store and return values unchanged, but a few shield callers from
 * missing data. getActive maps a null flag to false, and getSalary and getExperience each build
 * and keep a zero-bounded object the first time they find none. Because those two getters write to
 * their fields, calling them changes what toString prints afterwards. As a ListOrder it reports
 * createdAt as its date and holds a showDate flag that sits outside the JSON mapping.
 */
package com.galmebex.ui.cards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.model.City;
import com.galmebex.core.model.Skill;
import com.galmebex.core.model.job.Experience;
import com.galmebex.core.model.job.JobType;
import com.galmebex.core.model.job.ReferralBonus;
import com.galmebex.core.model.job.RewardTerms;
import com.galmebex.core.model.job.Salary;
import com.galmebex.core.model.user_model.Manager;
import com.galmebex.ui.widget.listitem.ListOrder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyJobPost implements ListOrder, Serializable {

    /**
     * Public constant string for callers to use; nothing in this class reads it.
     */
    public static final String KEY = "job_post";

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
     * Both locations and skills start as empty lists. An instance built through the implicit
     * no-arg constructor, or read by Gson from JSON that lacks these keys, therefore returns an
     * empty list rather than null. A setter call or an explicit JSON null can still make them
     * null.
     */
    @Expose
    @SerializedName("locations")
    private List<City> locations = new ArrayList<City>();

    @Expose
    @SerializedName("skills")
    private List<Skill> skills = new ArrayList<Skill>();

    @Expose
    @SerializedName("jobType")
    private JobType jobType;

    /**
     * Boxed so the JSON can leave it absent. getActive turns that null into false, but the field
     * itself stays null.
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

    /**
     * Unlike locations and skills, groupIds and contactIds have no initial list, so they stay null
     * until JSON or a setter supplies one.
     */
    @Expose
    @SerializedName("groupIds")
    private List<Long> groupIds;

    /**
     * The three counters are boxed and stay null when the JSON leaves them out. Callers doing
     * arithmetic on them must check for null first.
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

    private boolean showDate;

    public List<Long> getContactIds() {
        return contactIds;
    }

    public void setContactIds(List<Long> contactIds) {
        this.contactIds = contactIds;
    }

    public Long getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public Long getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(final Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getJobTitle() {
        return this.jobTitle;
    }

    public void setJobTitle(final String jobTitle) {
        this.jobTitle = jobTitle;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller adding or removing cities changes
     * this post directly. getSkills behaves the same way.
     */
    public List<City> getLocations() {
        return this.locations;
    }

    public void setLocations(final List<City> locations) {
        this.locations = locations;
    }

    public JobType getJobType() {
        return this.jobType;
    }

    public void setJobType(final JobType jobType) {
        this.jobType = jobType;
    }

    /**
     * Maps a null flag to false so callers can unbox the result without a null check. The field is
     * left untouched, so toString can still print active=null.
     */
    public Boolean getActive() {
        return this.active == null ? false : this.active;
    }

    public void setActive(final Boolean active) {
        this.active = active;
    }

    public Long getObjectId() {
        return this.objectId;
    }

    public void setObjectId(final Long objectId) {
        this.objectId = objectId;
    }

    public Manager getPostedBy() {
        return this.postedBy;
    }

    public void setPostedBy(final Manager postedBy) {
        this.postedBy = postedBy;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public void setCompanyName(final String companyName) {
        this.companyName = companyName;
    }

    /**
     * When no salary is present, creates a Salary with min and max set to 0.0F and stores it in
     * the field. Later calls then return that same object, and toString shows it instead of null.
     * For example, a post read without a salary key prints salary=null until the first getSalary
     * call, and prints the zero-bounded Salary after it.
     */
    public Salary getSalary() {
        if (this.salary == null) {
            this.salary = new Salary();
            this.salary.setMin(0.0F);
            this.salary.setMax(0.0F);
        }
        return this.salary;
    }

    public void setSalary(final Salary salary) {
        this.salary = salary;
    }

    /**
     * Applies the same lazy default as getSalary, but with integer bounds of 0 and 0. The created
     * Experience is kept in the field, so later calls and toString see that same object.
     */
    public Experience getExperience() {
        if (this.experience == null) {
            this.experience = new Experience();
            this.experience.setMin(0);
            this.experience.setMax(0);
        }
        return this.experience;
    }

    public void setExperience(final Experience experience) {
        this.experience = experience;
    }

    public String getWebLink() {
        return this.webLink;
    }

    public void setWebLink(final String webLink) {
        this.webLink = webLink;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

    public ReferralBonus getReferralBonus() {
        return this.referralBonus;
    }

    public void setReferralBonus(final ReferralBonus referralBonus) {
        this.referralBonus = referralBonus;
    }

    public RewardTerms getRewardTerms() {
        return this.rewardTerms;
    }

    public void setRewardTerms(final RewardTerms rewardTerms) {
        this.rewardTerms = rewardTerms;
    }

    public List<Long> getGroupIds() {
        return this.groupIds;
    }

    public void setGroupIds(final List<Long> groupIds) {
        this.groupIds = groupIds;
    }

    public List<Skill> getSkills() {
        return this.skills;
    }

    public void setSkills(final List<Skill> skills) {
        this.skills = skills;
    }

    public Long getTotalReferrals() {
        return this.totalReferrals;
    }

    public void setTotalReferrals(final Long totalReferrals) {
        this.totalReferrals = totalReferrals;
    }

    public Long getTotalViews() {
        return this.totalViews;
    }

    public void setTotalViews(final Long totalViews) {
        this.totalViews = totalViews;
    }

    public Long getTotalApplications() {
        return this.totalApplications;
    }

    public void setTotalApplications(final Long totalApplications) {
        this.totalApplications = totalApplications;
    }

    /**
     * Starts with JobPost{ and reads the fields directly rather than through getters. As a result,
     * salary and experience print as null unless getSalary or getExperience has already filled
     * them.
     */
    @Override
    public String toString() {
        return "JobPost{" +
                "createdAt=" + this.createdAt +
                ", updatedAt=" + this.updatedAt +
                ", jobTitle='" + this.jobTitle + '\'' +
                ", locations=" + this.locations +
                ", skills=" + this.skills +
                ", jobType=" + this.jobType +
                ", active=" + this.active +
                ", objectId=" + this.objectId +
                ", postedBy=" + this.postedBy +
                ", companyName='" + this.companyName + '\'' +
                ", salary=" + this.salary +
                ", experience=" + this.experience +
                ", webLink='" + this.webLink + '\'' +
                ", comments='" + this.comments + '\'' +
                ", referralBonus=" + this.referralBonus +
                ", rewardTerms=" + this.rewardTerms +
                ", groupIds=" + this.groupIds +
                ", totalReferrals=" + this.totalReferrals +
                ", totalApplications=" + this.totalApplications +
                ", totalViews=" + this.totalViews +
                ", contactIds=" + this.contactIds +
                '}';
    }

    /**
     * Uses createdAt, not updatedAt, as the date for ordering, and returns null when createdAt is
     * missing.
     */
    @Override
    public Long getDate() {
        return createdAt;
    }

    /**
     * Writes the same field as setShowDate, so the two calls are interchangeable.
     */
    @Override
    public void showDate(boolean show) {
        showDate = show;
    }

    @Override
    public boolean isShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }
}
