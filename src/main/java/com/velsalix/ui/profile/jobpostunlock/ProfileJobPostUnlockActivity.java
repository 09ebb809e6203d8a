/*
 * Hosts the job post unlock screen as a thin shell around ProfileJobPostUnlockFragment. The static
 * launchers copy the caller's bundle into the intent, and onCreate hands those extras to the
 * fragment as its arguments. Results delivered to the activity are forwarded to that fragment, and
 * the up arrow closes the screen.
 */
package com.velsalix.ui.profile.jobpostunlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.velsalix.R;
import com.galmebex.ui.base.activity.BaseActivity;

public class ProfileJobPostUnlockActivity extends BaseActivity {

    private static final String TAG = ProfileJobPostUnlockActivity.class.getSimpleName();
    private Fragment fragment;

    /**
     * Starts the screen without expecting a result; the bundle becomes the intent extras that
     * later reach the fragment as its arguments.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ProfileJobPostUnlockActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Same as start, but the caller gets onActivityResult with this requestCode when the screen
     * finishes.
     */
    public static void startActivity(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, ProfileJobPostUnlockActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_post_unlock);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.label_job_post_unlock_features));
        // get extras
        Bundle bundle = getIntent().getExtras();

        // create fragment
        fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = new ProfileJobPostUnlockFragment();
            fragment.setArguments(bundle);

            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // fragment is assigned in onCreate on both branches, so every result reaching the activity
        // is passed straight to it.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate just finishes this screen instead of navigating to
            // a parent.
            case android.R.id.home:
                finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;

        }
        return result;
    }
}
