/*
 * Hosts JobPublicPrivateFragment in R.id.container. The fragment is added with the intent extras
 * only on first creation; after recreation only the title is reset. The screen reads
 * "activeJobPresent" from the extras. It forwards a RESULT_OK from any activity it launched to its
 * caller and then finishes.
 */
package com.velsalix.ui.job.post_request;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.velsalix.R;
import com.galmebex.ui.base.activity.BaseActivity;

public class JobPublicPrivateActivity extends BaseActivity {

    Boolean jobPresent;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_public_private_fragment);
        //enable up button
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            addFragment(getIntent().getExtras());
        } else {
            // A recreated activity keeps its fragment, so only the action bar title needs setting
            // again.
            setTitle(getResources().getString(R.string.title_job_select_visibility));
        }
        // Extras must be non-null here; a missing key reads as false.
        jobPresent = getIntent().getExtras().getBoolean("activeJobPresent");
    }

    public void addFragment(Bundle requestBundle) {
        //add job visibility selection fragment
        JobPublicPrivateFragment summaryFragment = new JobPublicPrivateFragment();
        // No presenter is built for this fragment, unlike the form and summary fragments.
        replaceFragmentInActivity(summaryFragment, R.id.container, requestBundle, false);
        setTitle(getResources().getString(R.string.title_job_select_visibility));
    }

    public static void start(Activity fromActivity,Bundle bundle) {
        Intent intent = new Intent(fromActivity, JobPublicPrivateActivity.class);
        intent.putExtras(bundle);
        fromActivity.startActivityForResult(intent,9000);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results leave this screen open; the request code is not checked.
        if (resultCode == RESULT_OK){
            setResult(RESULT_OK,data);
            finish();
        }
    }
}
