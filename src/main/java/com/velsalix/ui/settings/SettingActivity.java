/*
 * Hosts the settings screen: onCreate sets a single-container layout, turns on the up arrow and
 * places a SettingFragment in R.id.container with a SettingPresenter wired to it. The up arrow
 * finishes the activity. The static start launches it from another activity with no extras.
 */
package com.velsalix.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.velsalix.R;
import com.galmebex.ui.base.activity.BaseActivity;

public class SettingActivity extends BaseActivity {

    SettingFragment settingFragment;
    SettingPresenter settingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addFragment();
    }

    public void addFragment()
    {
        settingFragment = new SettingFragment();
        replaceFragmentInActivity(settingFragment, R.id.container, null, false);
        // Creating the presenter registers it on the fragment through setPresenter, so the
        // fragment has a presenter to forward switch changes to.
        settingPresenter = new SettingPresenter(settingFragment);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        switch(item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public static void start(Activity activity)
    {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

}
