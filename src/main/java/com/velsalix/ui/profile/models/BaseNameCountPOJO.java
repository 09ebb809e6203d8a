/*
 * Holds a name with a count and a display colour chosen by the caller, parsed from JSON for the
 * skills, locations and industries breakdowns in NetworkPOJO.
 */
package com.velsalix.ui.profile.models;

import org.json.JSONObject;

public class BaseNameCountPOJO {
    /**
     * name and count are public because NetworkPOJO renames an entry to "Other" and adds later
     * counts into it directly.
     */
    public String name ;
    public int count ;
    private int color ;

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public BaseNameCountPOJO fromJson(JSONObject jsonObject, int color) {
        try {
            name = jsonObject.has("name") ? jsonObject.getString("name") : "" ;
            count = jsonObject.getInt("count") ;
            this.color = color ;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null ;
        }
        return this ;
    }

    /**
     * After fromJson, name is never null because a missing name becomes ""; the check rejects a
     * negative count, or an instance that was never filled.
     */
    public boolean isValidPOJO() {
        if (name == null) {
            return false ;
        }
        if (count < 0) {
            return false ;
        }
        return true ;
    }
}
