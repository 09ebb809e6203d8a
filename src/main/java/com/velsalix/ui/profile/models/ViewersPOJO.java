/*
 * Parses viewer data into a list of ViewerPOJO, the total view count, month-wise view counts as
 * BaseMxPOJO entries and a pagination id. Each item is parsed by its own POJO and kept only if
 * isValidPOJO passes. The lists are created in the constructor and only appended to, so a second
 * fromJson call on one instance adds to the earlier results.
 */
package com.velsalix.ui.profile.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewersPOJO {
    /**
     * Package-private and filled only by fromJson.
     */
    ArrayList<ViewerPOJO> viewers ;
    ArrayList<BaseMxPOJO> monthWiseViews ;
    private int count ;
    private String pagination_id ;

    public ViewersPOJO() {
        viewers = new ArrayList<>();
        monthWiseViews = new ArrayList<>();
    }

    public ArrayList<ViewerPOJO> getViewers() {
        return viewers;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<BaseMxPOJO> getMonthWiseViews() {
        return monthWiseViews;
    }

    public String getPagination_id() {
        return pagination_id;
    }

    public ViewersPOJO fromJson(JSONObject jsonObject) {
        try {
            // The "viewers" array is required; without it the method returns null before anything
            // else is read.
            JSONArray temp = jsonObject.getJSONArray("viewers") ;
            for (int i = 0 ; i < temp.length() ; i++) {
                ViewerPOJO viewerPOJO = new ViewerPOJO() ;
                viewerPOJO.fromJson(temp.getJSONObject(i)) ;
                if (viewerPOJO.isValidPOJO()) {
                    viewers.add(viewerPOJO) ;
                }
            }
            // count is the required "totalViews" value, not viewers.size(), and the two can differ
            // because invalid viewers are dropped.
            count = jsonObject.getInt("totalViews") ;
            // monthWiseViews is optional and stays an empty list when absent.
            temp = jsonObject.has("monthWiseViews") ? jsonObject.getJSONArray("monthWiseViews") : new JSONArray() ;
            for (int i = 0 ; i < temp.length() ; i++) {
                BaseMxPOJO baseMxPOJO = new BaseMxPOJO() ;
                baseMxPOJO.fromJson(temp.getJSONObject(i)) ;
                // An entry whose count failed to parse can still pass here with a count of 0, as
                // long as its date or month was read.
                if (baseMxPOJO.isValidPOJO()) {
                    monthWiseViews.add(baseMxPOJO) ;
                }
            }
            // Stays null when the response has no "pagination_id".
            pagination_id = jsonObject.has("pagination_id") ? jsonObject.getString("pagination_id") : null ;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null ;
        }
        return this ;
    }
}
