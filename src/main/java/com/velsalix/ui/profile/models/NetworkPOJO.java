/*
 * Parses a network summary into one contact list, three capped breakdowns (skills, locations,
 * industries), a total and a pagination id. Contacts and the total each come from the first
 * present key of a fixed group, checked in the same velsalix, hiring, referring, seeking-jobs
 * order. Each contact or name/count item is parsed by its own POJO and kept only if isValidPOJO
 * passes. Each breakdown keeps its first three valid items and folds all later ones into a fourth
 * "Other" entry. The lists are created once in the constructor and only appended to, so a second
 * fromJson call on one instance adds to the earlier results.
 */
package com.velsalix.ui.profile.models;

import android.graphics.Color;

import com.velsalix.ui.profile.utils.ColorUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkPOJO {
    /**
     * Each of the three top lists ends with at most four entries: three named items and an
     * optional "Other" total.
     */
    private ArrayList<BaseNameCountPOJO> topSkills ;
    private ArrayList<BaseNameCountPOJO> topLocations ;
    private ArrayList<BaseNameCountPOJO> topIndustries ;
    private ArrayList<BaseContactPOJO> contacts ;
    /**
     * Stays null when the response has no "pagination_id".
     */
    private String pagination_id ;
    private int total ;

    /**
     * Starts every list empty so that fromJson can append without null checks.
     */
    public NetworkPOJO() {
        topSkills = new ArrayList<>();
        topLocations = new ArrayList<>();
        topIndustries = new ArrayList<>();
        contacts = new ArrayList<>();
    }

    public String getPagination_id() {
        return pagination_id;
    }

    public ArrayList<BaseNameCountPOJO> getTopSkills() {
        return topSkills;
    }

    public ArrayList<BaseNameCountPOJO> getTopLocations() {
        return topLocations;
    }

    public ArrayList<BaseNameCountPOJO> getTopIndustries() {
        return topIndustries;
    }

    public ArrayList<BaseContactPOJO> getContacts() {
        return contacts;
    }

    public int getTotal() {
        return total;
    }

    public NetworkPOJO fromJson(JSONObject jsonObject) {
        try {
            // Contacts come from only the first present key, in the order velsalix, hiring,
            // referring, seeking jobs.
            JSONArray temp ;
            BaseNameCountPOJO baseNameCountPOJO ;
            //Contacts
            if (jsonObject.has("contactsVelsalix"))
                temp = jsonObject.getJSONArray("contactsVelsalix");
            else if (jsonObject.has("contactsHiring"))
                temp = jsonObject.getJSONArray("contactsHiring");
            else if (jsonObject.has("contactsReferring"))
                temp = jsonObject.getJSONArray("contactsReferring");
            else if (jsonObject.has("contactsSeekingJobs"))
                temp = jsonObject.getJSONArray("contactsSeekingJobs");
            else
                temp = new JSONArray();
            for (int i = 0 ; i < temp.length() ; i++) {
                BaseContactPOJO baseContactPOJO = new BaseContactPOJO() ;
                // The return value is ignored. A contact whose parse threw is still rejected
                // below, because its photo stays null.
                baseContactPOJO.fromJson(temp.getJSONObject(i)) ;
                if (baseContactPOJO.isValidPOJO()) {
                    contacts.add(baseContactPOJO) ;
                }
            }
            //Skills
            if (jsonObject.has("topSkills"))
                temp = jsonObject.getJSONArray("topSkills");
            else
                temp = new JSONArray();
            for (int i = 0 ; i < temp.length() ; i++) {
                baseNameCountPOJO = new BaseNameCountPOJO();
                try {
                    // The colour is taken by item index from ColorUtils.colors. If that lookup or
                    // the colour parse throws, the item is parsed again with a fixed fallback
                    // colour. A failure of getJSONObject in the fallback escapes to the outer
                    // catch.
                    baseNameCountPOJO.fromJson(temp.getJSONObject(i), Color.parseColor(ColorUtils.colors[i])) ;
                }
                catch (Exception e) {
                    baseNameCountPOJO.fromJson(temp.getJSONObject(i), Color.parseColor("#607D8B")) ;
                }
                if (baseNameCountPOJO.isValidPOJO()) {
                    // Items are bucketed by the list's current size. Sizes 0 to 2 add the item;
                    // size 3 adds it, renamed "Other", at index 3; size 4 adds its count to that
                    // entry. Counts 5, 4, 3, 2, 1 give 5, 4, 3 and Other 3, with Other keeping the
                    // fourth item's colour.
                    if (topSkills.size() <= 2) {
                        topSkills.add(baseNameCountPOJO) ;
                    }
                    else if (topSkills.size() > 3) {
                        topSkills.get(3).count += baseNameCountPOJO.getCount() ;
                    }
                    else {
                        baseNameCountPOJO.name = "Other" ;
                        topSkills.add(baseNameCountPOJO) ;
                    }
                }
            }
            //Locations
            try {
                if (jsonObject.has("topLocations"))
                    temp = jsonObject.getJSONArray("topLocations");
                else
                    temp = new JSONArray();
                for (int i = 0; i < temp.length(); i++) {
                    baseNameCountPOJO = new BaseNameCountPOJO();
                    baseNameCountPOJO.fromJson(temp.getJSONObject(i), Color.parseColor(ColorUtils.colors[i]));
                    if (baseNameCountPOJO.isValidPOJO()) {
                        if (topLocations.size() <= 2) {
                            topLocations.add(baseNameCountPOJO) ;
                        }
                        else if (topLocations.size() > 3) {
                            topLocations.get(3).count += baseNameCountPOJO.getCount() ;
                        }
                        else {
                            baseNameCountPOJO.name = "Other" ;
                            topLocations.add(baseNameCountPOJO) ;
                        }
                    }
                }
            }
            catch (Exception e) {

            }
            //Industry
            try {
                // Uses the same capped bucketing and the same swallowed failure as locations. An
                // error here leaves industries partly filled but still lets the total and
                // pagination id be read.
                if (jsonObject.has("topIndustries"))
                    temp = jsonObject.getJSONArray("topIndustries");
                else
                    temp = new JSONArray();
                for (int i = 0; i < temp.length(); i++) {
                    baseNameCountPOJO = new BaseNameCountPOJO();
                    baseNameCountPOJO.fromJson(temp.getJSONObject(i), Color.parseColor(ColorUtils.colors[i]));
                    if (baseNameCountPOJO.isValidPOJO()) {
                        if (topIndustries.size() <= 2) {
                            topIndustries.add(baseNameCountPOJO) ;
                        }
                        else if (topIndustries.size() > 3) {
                            topIndustries.get(3).count += baseNameCountPOJO.getCount() ;
                        }
                        else {
                            baseNameCountPOJO.name = "Other" ;
                            topIndustries.add(baseNameCountPOJO) ;
                        }
                    }
                }
            }
            catch (Exception e) {

            }
            //Total
            total = jsonObject.has("totalContacts") ?
                    jsonObject.getInt("totalContacts")
                    : jsonObject.has("totalHiring") ?
                    jsonObject.getInt("totalHiring")
                    : jsonObject.has("totalReferring") ?
                    jsonObject.getInt("totalReferring")
                    : jsonObject.has("totalSeekingJobs") ?
                    jsonObject.getInt("totalSeekingJobs")
                    : 0 ;
            //Pagination id
            pagination_id = jsonObject.has("pagination_id") ? jsonObject.getString("pagination_id") : null ;
        }
        catch (Exception e) {
            // Reached for failures outside the locations and industries blocks, such as a
            // malformed contacts or skills array or a non-integer total. The method then returns
            // null even though the lists may already hold entries.
            e.printStackTrace();
            return null ;
        }
        return this ;
    }
}
