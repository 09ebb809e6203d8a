/*
 * Holds one user's profile, contact, subscription, referral and role data as a mutable bean that
 * Gson maps to and from JSON through the @Expose and @SerializedName annotations on each field.
 * Because the class implements Serializable, Java serialization can also write it, which requires
 * any non-null Industry, City, Qualifications, SocialLinks, Skill or Object field value to be
 * serializable too. Apart from getIsPhoneVerfied, which replaces a null flag with false when read,
 * each getter and setter just reads or writes its field. The detailsUpdated flag carries no Gson
 * annotation, and toString prints a fixed subset of the fields.
 */
package com.galmebex.core.model.user_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.model.City;
import com.galmebex.core.model.Industry;
import com.galmebex.core.model.Qualifications;
import com.galmebex.core.model.Skill;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc This class create the schema for the User.
 * For storing the user's data & retrieving the user's data.
 */

public class User implements Serializable {


    /**
     * Boxed Long, so a JSON object without this key leaves it null, and unboxing it into a long
     * would throw a NullPointerException.
     */
    @Expose
    @SerializedName(value = "updatedAt")
    private Long updatedAt;


    @Expose
    @SerializedName(value = "createdAt")
    private Long createdAt;

    /**
     * Boxed like the timestamps, so it stays null until the JSON or a setter supplies a value.
     */
    @Expose
    @SerializedName(value = "objectId")
    private Long objectId;
    @Expose
    @SerializedName(value = "firstName")
    private String firstName;
    @Expose
    @SerializedName(value = "lastName")
    private String lastName;
    @Expose
    @SerializedName(value = "fullName")
    private String fullName;
    @Expose
    @SerializedName(value = "phone")
    private String phone;
    @Expose
    @SerializedName(value = "email")
    private String email;
    /**
     * Boxed flag that may be null until set, or until getIsPhoneVerfied turns a null into false.
     */
    @Expose
    @SerializedName(value = "isPhoneVerfied")
    private Boolean isPhoneVerfied;
    @Expose
    @SerializedName(value = "imageUrl")
    private String imageUrl;
    @Expose
    @SerializedName(value = "imageThumbUrl")
    private String imageThumbUrl;

    @Expose
    @SerializedName(value = "jobTitle")
    private String jobTitle;
    @Expose
    @SerializedName(value = "company")
    private String company;

    /**
     * Typed as Object, so Gson fills it with whatever the JSON holds: a String for a string, a
     * Double for a number, a map for an object or a list for an array; callers must check the type
     * before casting.
     */
    @Expose
    @SerializedName(value = "candidateReferrerCode ")
    private Object candidateReferrerCode;

    @Expose
    @SerializedName(value = "managerReferrerCode ")
    private Object managerReferrerCode;


    @Expose
    @SerializedName(value = "deviceFrom")
    private String deviceFrom;
    @Expose
    @SerializedName(value = "packageStatus")
    private String packageStatus;
    @Expose
    @SerializedName(value = "subscriptionId")
    private String subscriptionId;
    @Expose
    @SerializedName(value = "planCode")
    private String planCode;
    @Expose
    @SerializedName(value = "planDesc")
    private String planDesc;
    @Expose
    @SerializedName(value = "planRenewNow")
    private String planRenewNow;

    @Expose
    @SerializedName(value = "socialLinks")
    private SocialLinks socialLinks;

    @Expose
    @SerializedName(value = "industry")
    private Industry industry;
    @Expose
    @SerializedName(value = "city")
    private City city;

    /**
     * Object-typed like the referrer codes, so its runtime class depends on the JSON value rather
     * than on a fixed model type.
     */
    @Expose
    @SerializedName(value = "state")
    private Object state;


    /**
     * Declared ahead of its field, which Java allows because field declarations are visible to
     * every method in the class.
     */
    public String getLastestOtpSent() {
        return lastestOtpSent;
    }

    public void setLastestOtpSent(String lastestOtpSent) {
        this.lastestOtpSent = lastestOtpSent;
    }

    @Expose
    @SerializedName(value = "lastestOtpSent")
    private String lastestOtpSent;

    /**
     * Primitive role flags default to false when the JSON lacks them; nothing here keeps them
     * mutually exclusive, so a user may have several or none set to true.
     */
    @Expose
    @SerializedName(value = "userGuest")
    private boolean userGuest;
    @Expose
    @SerializedName(value = "userManager")
    private boolean userManager;
    @Expose
    @SerializedName(value = "userCandidate")
    private boolean userCandidate;

    @Expose
    @SerializedName(value = "referralCode")
    private String referralCode;

    @Expose
    @SerializedName(value = "referrerCode")
    private Object referrerCode;

    /**
     * The initializer matches the primitive default, and it also applies to deserialized objects
     * because Gson builds them through the no-arg constructor.
     */
    @Expose
    @SerializedName(value = "signupCandidateAlarmSent ")
    private boolean signupCandidateAlarmSent = false;

    /**
     * Boxed Integer, so it is null rather than 0 when the value was never supplied.
     */
    @Expose
    @SerializedName(value = "referralConversion")
    private Integer referralConversion;

    /**
     * Starts as an empty list, so a new user or one read from JSON without this key returns a
     * non-null list, but setSkills or an explicit JSON null can still make it null.
     */
    @Expose
    @SerializedName(value = "skills")
    private List<Skill> skills = new ArrayList<>();


    @Expose
    @SerializedName(value = "education")
    private Qualifications education;

    @Expose
    @SerializedName(value = "experience")
    private String experience;

    @Expose
    @SerializedName(value = "designation")
    private String designation;


    /**
     * Month and year counts are separate boxed values, and the free-text experience field is
     * separate again; no code here derives one from another, so callers must update them together.
     */
    @Expose
    @SerializedName(value = "monthExperience")
    private Integer monthExperience;

    @Expose
    @SerializedName(value = "yearExperience")
    private Integer yearExperience;


    @Expose
    @SerializedName(value = "aboutMe")
    private String aboutMe;


    /**
     * Boxed chat ids stay null until assigned, separately for the manager side and the candidate
     * side.
     */
    @Expose
    @SerializedName(value = "managerChatId")
    private Integer managerChatId;

    @Expose
    @SerializedName(value = "candidateChatId")
    private Integer candidateChatId;


    boolean detailsUpdated = false;


    /**
     * Gson uses this no-arg constructor when it creates instances, which is why the field
     * initializers (the empty skills list and the false flags) hold for deserialized users as
     * well.
     */
    public User() {
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }


    /**
     * Returns the stored list itself, so adding or removing skills through the result changes this
     * user.
     */
    public List<Skill> getSkills() {
        return skills;
    }

    /**
     * Stores the given reference without copying, so later changes to the caller's list show up
     * here; passing null replaces the empty default.
     */
    public void setSkills(List<Skill> skills) {
        this.skills = skills;
    }

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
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

    /**
     * Lazily defaults the flag: with the field null, the branch assigns false and returns false,
     * and every later read or serialization sees false instead of null. Since Gson omits null
     * fields by default, a user serialized after this call writes the key where it previously
     * would have been left out.
     */
    public Boolean getIsPhoneVerfied() {
        if (isPhoneVerfied == null) {
            isPhoneVerfied = false;
        }
        return isPhoneVerfied;
    }

    /**
     * Accepts null, which the next call to getIsPhoneVerfied turns back into false.
     */
    public void setIsPhoneVerfied(Boolean isPhoneVerfied) {
        this.isPhoneVerfied = isPhoneVerfied;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    /**
     * The runtime type follows the JSON value, as for the other Object-typed codes.
     */
    public Object getReferrerCode() {
        return referrerCode;
    }

    public void setReferrerCode(Object referrerCode) {
        this.referrerCode = referrerCode;
    }

    public Integer getReferralConversion() {
        return referralConversion;
    }

    public void setReferralConversion(Integer referralConversion) {
        this.referralConversion = referralConversion;
    }


    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public Industry getIndustry() {
        return industry;
    }

    public void setIndustry(Industry industry) {
        this.industry = industry;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public Object getState() {
        return state;
    }

    public void setState(Object state) {
        this.state = state;
    }

    public Qualifications getEducation() {
        return education;
    }

    public void setEducation(Qualifications education) {
        this.education = education;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }


    public String getImageThumbUrl() {
        return imageThumbUrl;
    }

    public void setImageThumbUrl(String imageThumbUrl) {
        this.imageThumbUrl = imageThumbUrl;
    }

    public Integer getCandidateChatId() {
        return candidateChatId;
    }

    public void setCandidateChatId(Integer candidateChatId) {
        this.candidateChatId = candidateChatId;
    }

    public Integer getManagerChatId() {
        return managerChatId;
    }

    public void setManagerChatId(Integer managerChatId) {
        this.managerChatId = managerChatId;
    }

    public SocialLinks getSocialLinks() {
        return socialLinks;
    }

    public void setSocialLinks(SocialLinks socialLinks) {
        this.socialLinks = socialLinks;
    }

    public String getDeviceFrom() {
        return deviceFrom;
    }

    public void setDeviceFrom(String deviceFrom) {
        this.deviceFrom = deviceFrom;
    }

    /**
     * Reads the primitive flag, which is false unless a setter or the JSON set it.
     */
    public boolean isSignupCandidateAlarmSent() {
        return signupCandidateAlarmSent;
    }

    public void setSignupCandidateAlarmSent(boolean signupCandidateAlarmSent) {
        this.signupCandidateAlarmSent = signupCandidateAlarmSent;
    }


    public Object getCandidateReferrerCode() {
        return candidateReferrerCode;
    }

    public void setCandidateReferrerCode(Object candidateReferrerCode) {
        this.candidateReferrerCode = candidateReferrerCode;
    }

    public Object getManagerReferrerCode() {
        return managerReferrerCode;
    }

    public void setManagerReferrerCode(Object managerReferrerCode) {
        this.managerReferrerCode = managerReferrerCode;
    }

    public boolean isDetailsUpdated() {
        return detailsUpdated;
    }

    public void setDetailsUpdated(boolean detailsUpdated) {
        this.detailsUpdated = detailsUpdated;
    }

    public String getExperience() {
        return experience;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }


    public String getDesignation() {
        return designation;
    }


    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public Integer getMonthExperience() {
        return monthExperience;
    }

    public void setMonthExperience(Integer monthExperience) {
        this.monthExperience = monthExperience;
    }

    public Integer getYearExperience() {
        return yearExperience;
    }

    public void setYearExperience(Integer yearExperience) {
        this.yearExperience = yearExperience;
    }


    public String getPackageStatus() {
        return packageStatus;
    }

    public void setPackageStatus(String packageStatus) {
        this.packageStatus = packageStatus;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getPlanDesc() {
        return planDesc;
    }

    public void setPlanDesc(String planDesc) {
        this.planDesc = planDesc;
    }

    public String getPlanCode() {
        return planCode;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public String getPlanRenewNow() {
        return planRenewNow;
    }

    public void setPlanRenewNow(String planRenewNow) {
        this.planRenewNow = planRenewNow;
    }

    public boolean isUserGuest() {
        return userGuest;
    }

    public void setUserGuest(boolean userGuest) {
        this.userGuest = userGuest;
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
     * Prints only some fields: names other than fullName, timestamps, skills, education, city,
     * state and userGuest are left out.
     */
    @Override
    public String toString() {
        // String concatenation prints null fields as null, so quoted fields appear as 'null', and
        // industry is printed through Industry's own toString under the label IndustryObj.
        return "User{" +
                "objectId=" + objectId +
                ", fullName='" + fullName + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", lastestOtpSent='" + lastestOtpSent + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", imageThumbUrl='" + imageThumbUrl + '\'' +
                ", jobTitle='" + jobTitle + '\'' +
                ", company='" + company + '\'' +
                ", candidateReferrerCode=" + candidateReferrerCode +
                ", managerReferrerCode=" + managerReferrerCode +
                ", packageStatus='" + packageStatus + '\'' +
                ", subscriptionId='" + subscriptionId + '\'' +
                ", planCode='" + planCode + '\'' +
                ", planDesc='" + planDesc + '\'' +
                ", planRenewNow='" + planRenewNow + '\'' +
                ", IndustryObj='" + industry + '\'' +
                ", detailsUpdated=" + detailsUpdated +
                ", userCandidate=" + userCandidate +
                ", userManager=" + userManager +
                '}';
    }
}
