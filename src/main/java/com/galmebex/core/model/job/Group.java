/*
 * Models a job group with its name, locations, salaries, experience, skills and creator, read from
 * JSON by Gson, together with contact-related state kept on the client. The invalid-contact count,
 * both icons, the Google-contacts flag and the invalid-number set carry no @Expose mark, so they
 * stay out of JSON whenever Gson requires that mark. getDisplayString and getDisplayExpLocation
 * build multi-line text from the name, the experience range from FormattedStrings and the
 * formatted locations, skipping any part that comes out empty or throws.
 */
package com.galmebex.core.model.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.R;
import com.galmebex.core.model.City;
import com.galmebex.core.model.Skill;
import com.galmebex.core.util.Utils;
import com.galmebex.ui.jobs.FormattedStrings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class Group implements Serializable {

    public static final String GROUP_ID="group_id";
    public static final String KEY_SOURCE="GROUP";

    @Expose
    @SerializedName("createdAt")
    private Long createdAt;
    @Expose
    @SerializedName("updatedAt")
    private Long updatedAt;
    @Expose
    @SerializedName("objectId")
    private Long objectId;
    @Expose
    @SerializedName("groupName")
    private String groupName;
    /**
     * Starts as an empty list, so getLocations returns a list rather than null until setLocations
     * or deserialisation assigns null; salaries and skills follow the same rule.
     */
    @Expose
    @SerializedName("locations")
    private List<City> locations = new ArrayList<>();
    @Expose
    @SerializedName("createdBy")
    private PostedBy createdBy;
    @Expose
    @SerializedName("salaries")
    private List<Salary> salaries = new ArrayList<>();
    @Expose
    @SerializedName("salary")
    private Salary salary;
    @Expose
    @SerializedName("experience")
    private Experience experience;
    @Expose
    @SerializedName("skills")
    private List<Skill> skills = new ArrayList<>();
    @Expose
    @SerializedName("contactCounts")
    private int contactCounts;
    private int invalidContactCounts;

    /**
     * Android drawable resource ids that default to fixed icons; setContactIcon and
     * setInvalidContactIcon replace them.
     */
    private int contactIcon = R.drawable.ic_velsalix_only;
    private int invalidContactIcon = R.drawable.ic_points_icon;
    private boolean isGoogleContacts = false;
    /**
     * LinkedHashSet keeps numbers in insertion order and drops duplicates; the getter returns this
     * same set, so changes a caller makes to it alter the group's state.
     */
    private LinkedHashSet<String> invalidNumbers = new LinkedHashSet<>();

    public LinkedHashSet<String> getInvalidNumbers() {
        return invalidNumbers;
    }

    /**
     * Replaces the whole set, so a null argument makes getInvalidNumbers return null.
     */
    public void setInvalidNumbers(LinkedHashSet<String> invalidNumbers) {
        this.invalidNumbers = invalidNumbers;
    }

    public int getInvalidContactCounts() {
        return invalidContactCounts;
    }

    public void setInvalidContactCounts(int invalidContactCounts) {
        this.invalidContactCounts = invalidContactCounts;
    }

    public int getInvalidContactIcon() {
        return invalidContactIcon;
    }

    public void setInvalidContactIcon(int invalidContactIcon) {
        this.invalidContactIcon = invalidContactIcon;
    }

    public boolean isGoogleContacts() {
        return isGoogleContacts;
    }

    public void setGoogleContacts(boolean googleContacts) {
        isGoogleContacts = googleContacts;
    }

    public int getContactCounts() {
        return contactCounts;
    }

    public void setContactCounts(int contactCounts) {
        this.contactCounts = contactCounts;
    }

    public int getContactIcon() {
        return contactIcon;
    }

    public void setContactIcon(int contactIcon) {
        this.contactIcon = contactIcon;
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

    /**
     * @return The groupName
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * @param groupName The groupName
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * @return The experience
     */
    public Experience getExperience() {
        return experience;
    }

    /**
     * @param experience The experience
     */
    public void setExperience(Experience experience) {
        this.experience = experience;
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

    /**
     * @return The createdBy
     */
    public PostedBy getCreatedBy() {
        return createdBy;
    }

    /**
     * @param createdBy The createdBy
     */
    public void setCreatedBy(PostedBy createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * @return The salaries
     */
    public List<Salary> getSalaries() {
        return salaries;
    }

    /**
     * @param salaries The salaries
     */
    public void setSalaries(List<Salary> salaries) {
        this.salaries = salaries;
    }

    /**
     * @return The salary
     */
    public Salary getSalary() {
        return salary;
    }

    /**
     * @param salary The salary
     */
    public void setSalary(Salary salary) {
        this.salary = salary;
    }
    /**
     * Starts from the group name and appends each non-empty part on its own line. For name
     * "Sales", an experience range "R" and locations "L", the result is "Sales\nR\nL"; with no
     * locations it is "Sales\nR". A null name is returned as null when no part is added, and
     * otherwise becomes the text "null" through string concatenation.
     */
    public String getDisplayString(){
        String dis_str=getGroupName();
        // Each part sits in its own try block, so an exception while formatting the experience
        // drops only that line, and the locations are still tried.
        try {
            String expString= FormattedStrings.getExperienceRange(getExperience());
            if(!Utils.isEmpty(expString))
                dis_str=dis_str+"\n"+expString;
        }catch (Exception exp){

        }
        try {
            String loc_string= FormattedStrings.getFormattedLocations(getLocations());
            if(!Utils.isEmpty(loc_string)){
                dis_str=dis_str+"\n"+loc_string;
            }

        }catch (Exception exp){

        }
        return dis_str;
    }
    /**
     * Builds the experience part, then the locations, without the group name. Range "R" alone
     * gives "R experience", locations "L" alone give "L", both give "R experience\nL", and neither
     * gives an empty string, never null.
     */
    public String getDisplayExpLocation() {
        String dis_str="";
        try {
            String loc_string= FormattedStrings.getExperienceRange(getExperience());
            if(!Utils.isEmpty(loc_string)){
                dis_str=loc_string+ " experience";
            }
        }catch (Exception exp){

        }
        try {
            String loc_string= FormattedStrings.getFormattedLocations(getLocations());
            if(!Utils.isEmpty(loc_string)){
                // Adds the newline only when experience text already exists, so the result never
                // starts with a line break.
                if(!Utils.isEmpty(dis_str))
                    dis_str=dis_str+"\n";
                dis_str=dis_str+loc_string;
            }
        }catch (Exception exp){

        }
        return dis_str;
    }

    public List<Skill> getSkills() {
        return skills;
    }

    public void setSkills(List<Skill> skills) {
        this.skills = skills;
    }

    /**
     * Reads fields directly and leaves out invalidContactCounts, invalidContactIcon and
     * invalidNumbers.
     */
    @Override
    public String toString() {
        return "Group{" +
                "createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ", objectId=" + objectId +
                ", groupName='" + groupName + '\'' +
                ", locations=" + locations +
                ", createdBy=" + createdBy +
                ", salaries=" + salaries +
                ", salary=" + salary +
                ", experience=" + experience +
                ", skills=" + skills +
                ", contactCounts=" + contactCounts +
                ", contactIcon=" + contactIcon +
                ", isGoogleContacts=" + isGoogleContacts +
                '}';
    }
}
