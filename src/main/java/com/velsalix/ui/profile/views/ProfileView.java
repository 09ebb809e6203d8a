/*
 * Callbacks for showing a basic profile and opening profile editing.
 */
package com.velsalix.ui.profile.views;

import com.velsalix.ui.profile.models.ProfilePOJO;

public interface ProfileView {

    public void loadBasicProfile(ProfilePOJO profilePOJO);

    public void loadEditProfileActivity();

}
