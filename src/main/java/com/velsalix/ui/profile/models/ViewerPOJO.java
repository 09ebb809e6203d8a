/*
 * Parses one profile viewer (id, name, photo, job title and view time) from JSON and reports
 * whether the entry is usable; ViewersPOJO keeps only entries that pass isValidPOJO.
 */
package com.velsalix.ui.profile.models;

import org.json.JSONObject;

public class ViewerPOJO {
    private long userID ;
    private String name ;
    private String photo ;
    private String jobTitle ;
    private long viewedOn ;

    public long getUserID() {
        return userID;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public long getViewedOn() {
        return viewedOn;
    }

    public ViewerPOJO fromJson(JSONObject jsonObject) {
        try {
            userID = jsonObject.has("id") ? jsonObject.getLong("id") : 0 ;
            // name and viewedOn have no has() check, so a missing key makes the method return
            // null.
            name = jsonObject.getString("name") ;
            photo = jsonObject.has("photo") ? jsonObject.getString("photo") : "" ;
            jobTitle = jsonObject.has("jobTitle") ? jsonObject.getString("jobTitle") : "" ;
            // The literal text "null" is treated as no job title.
            jobTitle = jobTitle.equals("null") ? "" : jobTitle ;
            // viewedOn is read last, so any earlier failure leaves it at 0 and isValidPOJO then
            // rejects the entry.
            viewedOn = jsonObject.getLong("viewedOn") ;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null ;
        }
        return this ;
    }

    public boolean isValidPOJO() {
        if (name == null) {
            return false ;
        }
        // A missing or non-positive view time rejects the entry.
        if (viewedOn <= 0) {
            return false ;
        }
        return true ;
    }
}
