/*
 * Declares the profile edit requests: load a profile, load the skill and location lists, and send
 * an update, each answering through the ProfileEditView set by init.
 */
package com.velsalix.ui.profile.presenters;

import android.content.Context;

import com.velsalix.ui.profile.utils.BaseFragmentPresenter;
import com.velsalix.ui.profile.views.ProfileEditView;

import org.json.JSONObject;

public interface ProfileEditPresenter extends BaseFragmentPresenter<ProfileEditView> {
    void getProfileInfo(Context context, String userID);

    void getSkills(Context context);

    void getLocations(Context context);

    void updateProfileInfo(Context context, JSONObject jsonObject);
}
