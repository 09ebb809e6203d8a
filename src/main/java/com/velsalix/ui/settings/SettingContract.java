/*
 * Declares the settings View and Presenter pair: the presenter is told of a notification toggle
 * and reports the server's answer back to the view through onNotificationPreferenceUpdate or
 * onError.
 */
package com.velsalix.ui.settings;

import com.galmebex.ui.base.presenter.BasePresenter;
import com.galmebex.ui.base.view.BaseView;

public class SettingContract
{
    interface  View extends com.galmebex.ui.base.view.BaseView<Presenter>
    {
        void onNotificationPreferenceUpdate(boolean isEnabled);
        @Override
        void onError(String errorMessage);
    }

    interface Presenter extends BasePresenter
    {
        void updateNotificationPreference(boolean notificationPreference);
        void onError(String errorMessage);
    }
}
