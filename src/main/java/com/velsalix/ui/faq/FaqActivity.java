/*
 * Hosts the FAQ screen. onCreate inflates a container layout, turns on the action bar's up arrow
 * and places a new FaqFragment in the container view through the base class helper. Pressing the
 * up arrow closes the activity, and start opens it from any other activity.
 */
package com.velsalix.ui.faq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.velsalix.R;
import com.galmebex.ui.base.activity.BaseActivity;

public class FaqActivity extends BaseActivity {

    FaqFragment faqFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addFragment();
    }

    private void addFragment() {
        faqFragment = new FaqFragment();
        replaceFragmentInActivity(faqFragment, R.id.container, null, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so the up arrow is reported as handled; every other item takes the base
        // class's answer instead.
        boolean retVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FaqActivity.class));
    }
}
