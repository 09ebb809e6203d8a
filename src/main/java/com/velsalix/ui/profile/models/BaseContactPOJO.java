/*
 * Holds one contact entry parsed from a JSON object: id, name, photo, job title, company, job
 * count and job request id. It has plain getters and setters for each field. fromJson fills this
 * same instance and returns it, or prints the stack trace and returns null when a required key is
 * missing. NetworkPOJO then calls isValidPOJO to decide whether to keep the entry.
 */
package com.velsalix.ui.profile.models;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseContactPOJO implements Serializable {
    private long userID ;
    private String name ;
    private String photo ;
    private String jobTitle;
    private String company ;
    private Long totalJob ;
    private long jobRequestId;

    /**
     * Returns the primitive userID boxed as a Long, so the result is never null; it is 0 when the
     * JSON had no "id".
     */
    public Long getUserID() {
        return userID;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }


    /**
     * name, jobTitle and company use getString with no has() check, so a missing key throws and
     * the method returns null. Fields assigned before the failing key stay set on this instance,
     * while photo, assigned last, stays null.
     */
    public BaseContactPOJO fromJson(JSONObject jsonObject) {
        try {
            userID = jsonObject.has("id") ? jsonObject.getLong("id") : 0 ;
            name = jsonObject.getString("name") ;
            jobTitle = jsonObject.getString("jobTitle") ;
            company = jsonObject.getString("company") ;
            // totalJob is left null rather than 0 when the key is absent, which is why it is a
            // boxed Long.
            totalJob = jsonObject.has("totalJob") ? jsonObject.getLong("totalJob") : null ;
            jobRequestId = jsonObject.has("jobRequestId") ? jsonObject.getLong("jobRequestId") : 0 ;
            photo = jsonObject.has("photo") ? jsonObject.getString("photo") : "";
        }
        catch (Exception e) {
            e.printStackTrace();
            return null ;
        }
        return this ;
    }

    /**
     * photo is assigned last in fromJson, so a null photo after parsing means the parse threw.
     * This check therefore rejects any contact whose fromJson failed, as well as an instance that
     * was never filled.
     */
    public boolean isValidPOJO() {
        if (name == null || photo == null) {
            return false ;
        }
        return true ;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getCompany() {
        return company;
    }

    public Long getTotalJob() {
        return totalJob;
    }

    public long getJobRequestId() {
        return jobRequestId;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setTotalJob(Long totalJob) {
        this.totalJob = totalJob;
    }

    public void setJobRequestId(long jobRequestId) {
        this.jobRequestId = jobRequestId;
    }

    @Override
    public String toString() {
        return "BaseContactPOJO{" +
                "userID=" + userID +
                ", name='" + name + '\'' +
                ", photo='" + photo + '\'' +
                ", jobTitle='" + jobTitle + '\'' +
                ", company='" + company + '\'' +
                ", totalJob='" + totalJob + '\'' +
                ", jobRequestId=" + jobRequestId +
                '}';
    }
}
