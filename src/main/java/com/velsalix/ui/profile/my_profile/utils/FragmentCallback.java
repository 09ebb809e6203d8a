/*
 * Declares the callbacks a host screen gives its fragments: opening profile editing or a contact
 * view from either contact model, toggling progress, and showing toasts.
 */
package com.velsalix.ui.profile.my_profile.utils;

import com.velsalix.ui.profile.models.BaseContactPOJO;
import com.velsalix.ui.profile.models.ViewerPOJO;

public interface FragmentCallback {
    void loadProfileEditActivity();
    void loadContactViewActivity(BaseContactPOJO baseContactPOJO);
    void loadContactViewActivity(ViewerPOJO viewerPOJO);
    void showProgress();
    void hideProgress();
    void showLongToast(String message);
    void showShortToast(String message);
}
