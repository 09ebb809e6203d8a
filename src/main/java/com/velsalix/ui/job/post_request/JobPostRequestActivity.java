/*
 * Hosts the job post form and summary fragments in R.id.container and builds a
 * JobPostRequestPresenter for each fragment it shows. The static start overloads pick new or edit
 * mode by writing the static ACTIVITY_TYPE before launching; onCreate and addFragment read it to
 * choose the title. On a fresh start the form fragment receives the intent extras as arguments.
 * After recreation, a fragment already in the container is given a new presenter. A RESULT_OK from
 * any activity launched here is forwarded to this screen's caller, and this screen finishes.
 */
package com.velsalix.ui.job.post_request;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.velsalix.R;
import com.galmebex.core.model.job.JobRequest;
import com.galmebex.ui.base.activity.BaseActivity;

public class JobPostRequestActivity extends BaseActivity {

    public static final String KEY_JOB_POST = "job_post";
    public static final String KEY_JOB_POST_ID = "job_post_id";

    public static boolean JOB_POSTED = false;
    /**
     * These constants are the valid arguments to addFragment; JOB_NOTIFY_USER_FRAGMENT is accepted
     * but adds nothing.
     */
    public static final int JOB_POST_FORM_FRAGMENT = 100;
    public static final int JOB_POST_SUMMARY = 101;
    public static final int JOB_NOTIFY_USER_FRAGMENT = 102;

    public static int JOB_POST_NEW = 90;
    public static int JOB_POST_EDIT = 91;

    /**
     * ACTIVITY_TYPE is static, so it is shared by all instances and must be set by a start
     * overload before launch. If the process is recreated, it falls back to JOB_POST_NEW.
     */
    public static int ACTIVITY_TYPE = JOB_POST_NEW;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_post_request);

        //enable up button
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        // The intent extras become the form fragment's arguments. They are null when launched
        // through start(Activity). A restored fragment is kept and only its presenter is rebuilt.
        if (savedInstanceState == null) {
            addFragment(JOB_POST_FORM_FRAGMENT, getIntent().getExtras());
        } else {
            // Presenters are plain objects that are not restored with their fragment, so each
            // restored fragment needs a fresh one.
            Object restored = getSupportFragmentManager().findFragmentById(R.id.container);
            if (restored instanceof JobRequestSummaryFragment) {
                // The presenter is not stored; its constructor attaches it to the fragment through
                // setPresenter.
                new JobPostRequestPresenter((JobRequestSummaryFragment) restored);
                setTitle(getResources().getString(R.string.title_job_post_new_summary));
            } else if (restored instanceof JobRequestFormFragment) {
                new JobPostRequestPresenter((JobRequestFormFragment) restored);
                if (ACTIVITY_TYPE == JOB_POST_NEW)
                    setTitle(getResources().getString(R.string.title_job_post_new_request));
                else if (ACTIVITY_TYPE == JOB_POST_EDIT)
                    setTitle(getResources().getString(R.string.title_job_post_update));
            } else {
                // An empty container, or one holding some other fragment, gets a fresh form.
                addFragment(JOB_POST_FORM_FRAGMENT, getIntent().getExtras());
            }
        }
    }

    public void addFragment(int fragmentConstant, Bundle requestBundle) {

        switch (fragmentConstant) {
            case JOB_POST_FORM_FRAGMENT:
                //add job post form fragment
                JobRequestFormFragment jobRequestFormFragment = new JobRequestFormFragment();
                replaceFragmentInActivity(jobRequestFormFragment, R.id.container, requestBundle, false);
                // The presenter is built after the fragment is placed; its constructor calls
                // setPresenter on the fragment.
                new JobPostRequestPresenter(jobRequestFormFragment);
                // If ACTIVITY_TYPE is neither value, the title is left unchanged.
                if (ACTIVITY_TYPE == JOB_POST_NEW)
                    setTitle(getResources().getString(R.string.title_job_post_new_request));
                else if (ACTIVITY_TYPE == JOB_POST_EDIT) {
                    setTitle(getResources().getString(R.string.title_job_post_update));
                }
                break;
            case JOB_POST_SUMMARY:
                //add job post summary fragment
                JobRequestSummaryFragment summaryFragment = new JobRequestSummaryFragment();
                replaceFragmentInActivity(summaryFragment, R.id.container, requestBundle, true);
                new JobPostRequestPresenter(summaryFragment);
                setTitle(getResources().getString(R.string.title_job_post_new_summary));
                break;
            case JOB_NOTIFY_USER_FRAGMENT:

                break;
            default:
                // Any other constant, for example 99, throws IllegalArgumentException.
                throw new IllegalArgumentException(
                        fragmentConstant + " is not a valid fragment id");
        }

    }

    /**
     * This String overload sets the action bar title; calls made with a String argument bind here
     * rather than to Activity.setTitle(CharSequence).
     */
    public void setTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                returnVal = super.onOptionsItemSelected(item);
                break;
        }
        return returnVal;
    }

    public static void start(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, JobPostRequestActivity.class);
        // The mode is written before the launch, so the new instance reads JOB_POST_NEW in
        // onCreate.
        JobPostRequestActivity.ACTIVITY_TYPE = JOB_POST_NEW;
        fromActivity.startActivityForResult(intent, 9000);
    }

    /**
     * Edit mode: the job goes under KEY_JOB_POST, and "activeJobPresent" is jobPresent.
     */
    public static void start(Activity fromActivity, JobRequest jobPost,
                             Boolean jobPresent) {
        Intent intent = new Intent(fromActivity, JobPostRequestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_JOB_POST, jobPost);
        bundle.putBoolean("activeJobPresent", jobPresent);
        intent.putExtras(bundle);
        // Edit mode makes the form and restored form show the update title.
        JobPostRequestActivity.ACTIVITY_TYPE = JOB_POST_EDIT;
        fromActivity.startActivityForResult(intent, 9000);
    }

    public static void start(Activity fromActivity, Bundle bundle) {
        Intent intent = new Intent(fromActivity, JobPostRequestActivity.class);
        intent.putExtras(bundle);
        // A bundle launch always counts as a new post, whatever the bundle holds.
        JobPostRequestActivity.ACTIVITY_TYPE = JOB_POST_NEW;
        fromActivity.startActivityForResult(intent, 9000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is forwarded along with its data; other results leave this screen open.
        // The request code is not checked.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
