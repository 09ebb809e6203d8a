/*
 * Holds the fields of a job post form and maps them to and from JSON through Gson. Every field
 * carries @Expose and a @SerializedName equal to its own name, so a Gson instance that serializes
 * only exposed fields still reads and writes all of them. Numbers and the active flag are boxed,
 * so a value absent from the JSON stays null instead of becoming 0 or false. The class is
 * Serializable, so it can travel as a Serializable extra, provided the Skill, City, JobType and
 * ExpectedSalary values it holds are serializable too.
 */
package com.velsalix.core.entities.job_request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.model.City;
import com.galmebex.core.model.Skill;
import com.galmebex.core.model.job.ExpectedSalary;
import com.galmebex.core.model.job.JobType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JobPostForm implements Serializable {

    @SerializedName(value = "jobTitle")
    @Expose
    private String jobTitle;
    @SerializedName(value = "additionalComments")
    @Expose
    private String additionalComments;
    /**
     * No unit or range is checked here. Whatever value is set or parsed is kept as given.
     */
    @SerializedName(value = "noticePeriod")
    @Expose
    private Integer noticePeriod;
    /**
     * Starts as an empty list, so a fresh form, or one parsed through the implicit no-arg
     * constructor from JSON without this key, returns a list rather than null.
     */
    @SerializedName(value = "skills")
    @Expose
    private List<Skill> skills = new ArrayList<>();
    /**
     * Same rule as skills: empty by default, and replaced wholesale by the setter or by the
     * parser.
     */
    @SerializedName(value = "cities")
    @Expose
    private List<City> cities = new ArrayList<>();
    @SerializedName(value = "jobType")
    @Expose
    private JobType jobType;
    @SerializedName(value = "expectedSalary")
    @Expose
    private ExpectedSalary expectedSalary;
    /**
     * Boxed, so getActive returns null until set. Unboxing that into a boolean throws
     * NullPointerException.
     */
    @SerializedName(value = "active")
    @Expose
    private Boolean active;
    /**
     * Experience is split into separate year and month counts. Nothing combines or normalizes
     * them, so 14 months is stored as 14.
     */
    @SerializedName(value = "yearExperience")
    @Expose
    private Integer yearExperience;
    @SerializedName(value = "monthExperience")
    @Expose
    private Integer monthExperience;
    /**
     * A free-form string. No allowed values are checked here.
     */
    @SerializedName(value = "visibility")
    @Expose
    private String visibility;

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
     * @return The additionalComments
     */
    public String getAdditionalComments() {
        return additionalComments;
    }

    /**
     * @param additionalComments The additionalComments
     */
    public void setAdditionalComments(String additionalComments) {
        this.additionalComments = additionalComments;
    }

    public Integer getNoticePeriod() {
        return noticePeriod;
    }

    public void setNoticePeriod(Integer noticePeriod) {
        this.noticePeriod = noticePeriod;
    }

    /**
     * @return The skills
     */
    public List<Skill> getSkills() {
        // Returns the stored list itself, so adding to the result changes this form.
        return skills;
    }

    /**
     * @param skills The skills
     */
    public void setSkills(List<Skill> skills) {
        // Keeps the given reference without copying. Passing null replaces the empty default with
        // null.
        this.skills = skills;
    }

    /**
     * @return The cities
     */
    public List<City> getCities() {
        return cities;
    }

    /**
     * @param cities The cities
     */
    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    /**
     * @return The jobType
     */
    public JobType getJobType() {
        return jobType;
    }

    /**
     * @param jobType The jobType
     */
    public void setJobType(JobType jobType) {
        this.jobType = jobType;
    }

    /**
     * @return The expectedSalary
     */
    public ExpectedSalary getExpectedSalary() {
        return expectedSalary;
    }

    /**
     * @param expectedSalary The expectedSalary
     */
    public void setExpectedSalary(ExpectedSalary expectedSalary) {
        this.expectedSalary = expectedSalary;
    }

    /**
     * @return The active
     */
    public Boolean getActive() {
        return active;
    }

    /**
     * @param active The active
     */
    public void setActive(Boolean active) {
        this.active = active;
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

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }
}
