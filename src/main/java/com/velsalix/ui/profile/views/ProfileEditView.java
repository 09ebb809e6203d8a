/*
 * Callbacks through which an edit-profile screen receives location and skill lists, the current
 * profile, and the saved profile.
 */
package com.velsalix.ui.profile.views;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ProfileEditView {

    public void loadLocations(JSONArray locations);

    public void loadSkills(JSONArray skills);

    public void loadMyProfile(JSONObject myProfile);

    public void updateMyProfile(JSONObject updatedProfile, boolean isFirstUpdate);

}
