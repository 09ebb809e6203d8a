/*
 * Abstract settings screen that forwards each click on the notification switch to a subclass hook,
 * passing the switch's new state. switchNotification must be assigned before initListener runs, or
 * the listener setup throws a NullPointerException.
 */
package com.galmebex.ui.settings;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.galmebex.ui.base.fragment.BaseFragment;

public abstract class SettingFragment extends BaseFragment {

    public View rootView;
    public SwitchCompat switchNotification;


    @Override
    public void initViews() {
    }

    @Override
    public void initListener() {
        switchNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time the click listener runs, the switch has already toggled, so
                // isChecked gives the state the user just chose.
                onNotificationPreferenceChanged(switchNotification.isChecked());
            }
        });
    }

    @Override
    public void initObjects() {
    }

    public abstract void onNotificationPreferenceChanged(boolean enabled);
}
