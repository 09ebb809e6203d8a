/*
 * Declares loading of a profile's viewers list and its further pages by page id, for a
 * ProfileViewerView set by init.
 */
package com.velsalix.ui.profile.presenters;

import android.content.Context;

import com.velsalix.ui.profile.utils.BaseFragmentPresenter;
import com.velsalix.ui.profile.views.ProfileViewerView;

public interface ProfileViewerPresenter extends BaseFragmentPresenter<ProfileViewerView> {
    void getViewersList(Context context, long userId);
    void getMoreViewers(Context context, long userId, String pageId);
}
