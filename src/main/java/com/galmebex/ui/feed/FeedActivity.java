package com.galmebex.ui.feed;

import android.os.Bundle;

import com.galmebex.R;
import com.galmebex.ui.base.activity.BaseActivity;

/**
 * The feed screen. Its layout holds the app's feed fragment; the app supplies editProfile.
 */
public abstract class FeedActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);
    }

    public abstract void editProfile();
}
