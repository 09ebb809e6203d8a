/*
 * Shows the job summary fragment with its own presenter and decides what happens after a
 * successful post. onCreate adds the fragment with the intent extras as its arguments and reads
 * the "activeJobPresent" flag. onJobPosted finishes when a job was already present or the new job
 * is inactive; otherwise it opens JobPostNotifyActivity with the job. Any return from that launch
 * ends this screen.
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

public class JobPostSummaryActivity extends BaseActivity {

    public static boolean JOB_POSTED = false;

    Boolean jobPresent;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_summary_fragment);
        //enable up button
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        // The fragment is added before jobPresent is read; extras must be non-null or the next
        // line throws.
        addFragment(getIntent().getExtras());

        // A missing "activeJobPresent" reads as false.
        jobPresent = getIntent().getExtras().getBoolean("activeJobPresent");
    }

    public void addFragment(Bundle requestBundle) {
        //add job post summary fragment
        JobRequestSummaryFragment summaryFragment = new JobRequestSummaryFragment();
        replaceFragmentInActivity(summaryFragment, R.id.container, requestBundle, false);
        new JobPostRequestPresenter(summaryFragment);
        setTitle(getResources().getString(R.string.title_job_post_new_summary));
    }

    public static void start(Activity fromActivity, Bundle bundle) {
        Intent intent = new Intent(fromActivity, JobPostSummaryActivity.class);
        intent.putExtras(bundle);
        fromActivity.startActivityForResult(intent, 9000);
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

    /**
     * Finishes with RESULT_OK and no data.
     */
    public void onJobPostedWithClose(JobRequest jobPost){
        JOB_POSTED = true;
        Bundle bundle = new Bundle();
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void onJobPosted(JobRequest jobPost) {
        JOB_POSTED = true;
        Bundle bundle = new Bundle();
        // RESULT_OK is set before the notify screen may open, so the caller gets it even when that
        // screen returns a cancel.
        setResult(Activity.RESULT_OK);
        bundle.putSerializable(JobPostRequestActivity.KEY_JOB_POST, jobPost);
        // For example, jobPresent false with an active job opens the notify screen; true, or an
        // inactive job, just finishes.
        if (jobPresent) {
            finish();
        } else {
            if (!jobPost.getActive()) {
                finish();
            } else {
                JobPostNotifyActivity.start(this, bundle);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result replaces this screen's result with the returned data and finishes.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }

        // Every launch here uses 9000, so any return finishes this screen. A cancel from the
        // notify screen still leaves the RESULT_OK set in onJobPosted, without data.
        if (requestCode == 9000) {
            finish();
        }


    }


}
