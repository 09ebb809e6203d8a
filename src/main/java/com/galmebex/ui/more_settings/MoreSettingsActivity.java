/*
 * Abstract activity that only inflates the more-settings layout on creation; subclasses supply
 * everything else on top of BaseActivity.
 */
package com.galmebex.ui.more_settings;

import android.os.Bundle;

import com.galmebex.R;
import com.galmebex.ui.base.activity.BaseActivity;

public abstract class MoreSettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_settings);
    }

}
