/*
 * Declares loading of a user's own profile or a contact's profile, both answered through the
 * ProfileView set by init.
 */
package com.velsalix.ui.profile.presenters;

import android.content.Context;

import com.velsalix.ui.profile.utils.BaseFragmentPresenter;
import com.velsalix.ui.profile.views.ProfileView;

public interface ProfilePresenter extends BaseFragmentPresenter<ProfileView> {
    void getProfileInfo(Context context, long userId);
    void getContactProfileInfo(Context context, long candidateId, long contactId);
}
