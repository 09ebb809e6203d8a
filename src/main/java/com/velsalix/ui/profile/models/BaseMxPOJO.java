/*
 * Parses one dated count, a date or month value plus a count, from JSON and checks that it is
 * usable; ProfilePOJO and ViewersPOJO build lists of these.
 */
package com.velsalix.ui.profile.models;

import org.json.JSONObject;

public class BaseMxPOJO {
    private long date ;
    private long month ;
    private int count ;

    public long getDate() {
        return date;
    }

    public long getMonth() {
        return month;
    }

    public int getCount() {
        return count;
    }

    public BaseMxPOJO fromJson(JSONObject jsonObject) {
        try {
            date = jsonObject.has("date") ? jsonObject.getLong("date") : 0 ;
            month = jsonObject.has("month") ? jsonObject.getLong("month") : 0 ;
            // count is required. If it is absent the method returns null, but date and month stay
            // set on this instance, so the entry can still pass isValidPOJO with a count of 0.
            count = jsonObject.getInt("count") ;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null ;
        }
        return this ;
    }

    /**
     * Passes with date 0, month 3 and count 5; fails when both date and month are 0 or below.
     */
    public boolean isValidPOJO() {
        if (date <= 0 && month <= 0) {
            return false ;
        }
        if (count < 0) {
            return false ;
        }
        return true ;
    }
}
