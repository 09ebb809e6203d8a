/*
 * Activity that only shows the onboarding_current_pic layout, with no views, listeners or state of
 * its own.
 */
package com.galmebex.ui.basic_details;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galmebex.R;

public class BasicDetailPic extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onboarding_current_pic);
    }
}
