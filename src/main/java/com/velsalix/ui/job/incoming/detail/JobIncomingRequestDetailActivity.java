/*
 * Shows one incoming job request. The request is read from the launching intent's
 * "hr_job_incoming" extra and its title goes on the action bar. A job-info fragment in the detail
 * container then loads and shows the full post. The activity registers itself as that fragment's
 * listener and builds the presenter that binds to it. The options menu reuses the status switch
 * layout but keeps the switch hidden, so the up button is the only menu action.
 */
package com.velsalix.ui.job.incoming.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.velsalix.R;
import com.velsalix.ui.job.incoming.detail.job_info.JobInfoFragment;
import com.velsalix.ui.job.incoming.detail.job_info.JobInfoGetListener;
import com.velsalix.ui.job.incoming.detail.job_info.JobInfoPresenter;
import com.galmebex.core.model.job.IncomingJobRequest;
import com.galmebex.core.model.job.JobPostIncoming;
import com.galmebex.ui.base.activity.BaseActivity;

public class JobIncomingRequestDetailActivity extends BaseActivity implements JobInfoGetListener<JobPostIncoming> {
    View menuActionView;
    SwitchCompat switchChangeStatus;
    IncomingJobRequest incoming;

    JobInfoFragment jobInfoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_incoming_detail);
        // The extra must be present and hold an IncomingJobRequest, or reading the title below
        // fails; start() passes the caller's bundle through unchanged.
        incoming = (IncomingJobRequest) getIntent().getExtras().getSerializable("hr_job_incoming");
        getSupportActionBar().setTitle(incoming.getJobPost().getJobTitle());
        getSupportActionBar().setElevation(0.0F);
        // A recreated activity keeps the fragment the fragment manager restored.
        if (savedInstanceState == null) {
            addJobInfoFragment();
        } else {
            jobInfoFragment = (JobInfoFragment) getSupportFragmentManager().findFragmentById(R.id.detail_container);
            jobInfoFragment.setJobInfoGetListener(this);
            // The presenter's constructor registers itself on the fragment, so building it is
            // enough to rebind a restored fragment to a fresh presenter after the listener is
            // reattached.
            new JobInfoPresenter(jobInfoFragment);
        }
    }

    private void addJobInfoFragment() {
        jobInfoFragment = new JobInfoFragment();
        Bundle bundle = getIntent().getExtras();
        // The intent's extras become the fragment's arguments, and the fragment looks up the same
        // request there to find the post id it loads.
        addFragmentToActivity(jobInfoFragment, R.id.detail_container, bundle);
        jobInfoFragment.setJobInfoGetListener(this);
        JobInfoPresenter jobInfoPresenter = new JobInfoPresenter(jobInfoFragment);
    }

    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, JobIncomingRequestDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onJobReceived(JobPostIncoming job) {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_switch, menu);
        menuActionView = menu.findItem(R.id.menu_switch).getActionView();
        switchChangeStatus = (SwitchCompat) menuActionView.findViewById(R.id.switch_status);
        switchChangeStatus.setVisibility(View.GONE);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
