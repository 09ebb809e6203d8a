/*
 * Shows one of the user's own job posts and lets them switch it between active and inactive. The
 * post and an activeJobPresent flag come from the launching intent. A details fragment and a
 * chats/referrals fragment fill two containers, and the details fragment reports the loaded post
 * back through onJobReceived. The action-bar switch drives a status presenter. Its callbacks
 * update the post, the switch and the edit item, and mark the result OK so the launcher, which
 * used request code 9000, can react. OK results from screens started here refresh both fragments.
 */
package com.velsalix.ui.job.outgoing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.velsalix.R;
import com.velsalix.ui.job.incoming.detail.job_info.JobInfoGetListener;
import com.velsalix.ui.job.outgoing.detail.job_chat_referrals.JobChatReferralsContainerFragment;
import com.velsalix.ui.job.outgoing.detail.job_info.JobChangeStatusContract;
import com.velsalix.ui.job.outgoing.detail.job_info.JobChangeStatusPresenter;
import com.velsalix.ui.job.outgoing.detail.job_info.JobDetailsFragment;
import com.velsalix.ui.job.outgoing.detail.job_info.JobDetailsPresenter;
import com.velsalix.ui.job.post_request.JobPostRequestActivity;
import com.galmebex.core.model.job.JobRequest;
import com.galmebex.ui.base.activity.BaseActivity;
import com.galmebex.ui.base.activity.Initialization;
import com.galmebex.ui.dialog.SimpleMessageAndDismissDialog;

public class JobOutgoingPostActivity extends BaseActivity implements JobInfoGetListener<JobRequest>, JobChangeStatusContract.View, Initialization {
    private final static String TAG = JobOutgoingPostActivity.class.getSimpleName();

    JobRequest outGoing;
    Boolean activeJobPresent;
    View menuActionView;
    SwitchCompat switchChangeStatus;
    JobDetailsFragment jobDetailsFragment;
    JobChatReferralsContainerFragment jobChatReferralsContainerFragment;
    JobChangeStatusContract.Presenter changeStatusPresenter;
    Menu menu;
    long jobId;
    boolean jobReceived;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_outgoing_detail);

        //GET REQUEST AND PLACE DATA IN FIELDS
        outGoing = (JobRequest) getIntent().getExtras().getSerializable("job_details");
        activeJobPresent = getIntent().getExtras().getBoolean("activeJobPresent");
        getSupportActionBar().setTitle(outGoing.getJobTitle());
        getSupportActionBar().setElevation(0.0F);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Builds the status presenter, which registers itself through setPresenter; the switch
        // listener relies on that field.
        initObjects();
        // A recreated activity keeps the fragments the fragment manager restored.
        if (savedInstanceState == null) {
            addJobInfoFragment();
            addChatReferralsFragment();
        } else {
            jobDetailsFragment = (JobDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.details_container);
            jobDetailsFragment.setJobInfoGetListener(this);
            // The presenter's constructor registers itself on the restored fragment, so this
            // rebinds it after the listener is reattached.
            new JobDetailsPresenter(jobDetailsFragment);
            jobChatReferralsContainerFragment = (JobChatReferralsContainerFragment) getSupportFragmentManager().findFragmentById(R.id.view_pager_container);
        }
    }

    private void addJobInfoFragment() {
        jobDetailsFragment = new JobDetailsFragment();
        Bundle bundle = getIntent().getExtras();
        addFragmentToActivity(jobDetailsFragment, R.id.details_container, bundle);
        jobDetailsFragment.setJobInfoGetListener(this);
        JobDetailsPresenter jobInfoPresenter = new JobDetailsPresenter(jobDetailsFragment);
    }

    private void addChatReferralsFragment() {
        jobChatReferralsContainerFragment = new JobChatReferralsContainerFragment();
        Bundle bundle = getIntent().getExtras();
        addFragmentToActivity(jobChatReferralsContainerFragment, R.id.view_pager_container, bundle);
    }
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, JobOutgoingPostActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 9000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_switch, menu);
        this.menu = menu;
        menuActionView = menu.findItem(R.id.menu_switch).getActionView();
        switchChangeStatus = (SwitchCompat) menuActionView.findViewById(R.id.switch_status);
        // The menu may be created after the post arrives, and jobReceived lets it restore the
        // switch then; until the loaded post is known, the switch stays hidden.
        switchChangeStatus.setVisibility(jobReceived ? View.VISIBLE : View.GONE);
        // Boolean.parseBoolean of String.valueOf maps a null active value to false, so the switch
        // then starts unchecked.
        switchChangeStatus.setChecked(jobReceived && Boolean.parseBoolean(String.valueOf(outGoing.getActive())));

        switchChangeStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                jobId = outGoing.getObjectId();
                boolean status = switchChangeStatus.isChecked();
                // The tap has already flipped the switch, so it is put back; the switch only moves
                // when onStatusChanged confirms the new state, and status keeps the requested
                // value.
                switchChangeStatus.setChecked(!status);
                if (outGoing.getActive()) {
                    // Deactivating first fetches the post's chat application ids, and
                    // fetchedChatAppIds decides what happens next.
                    changeStatusPresenter.getActiveChatsApplicationIds(jobId);
                } else {
                    if (activeJobPresent) {

                        // While another active post is present, activation is refused with a
                        // dialog and no request is sent.
                        SimpleMessageAndDismissDialog.showDialog(getSupportFragmentManager(), TAG, getResources().getString(R.string.validate_error_select_post_job_request));
                        outGoing.setActive(outGoing.getActive());
                    } else {
                        // Here status is the requested new state: true when the user turned the
                        // switch on.
                        changeStatusPresenter.changeStatus(outGoing.getObjectId(), status);
                    }
                }
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onStatusChanged(boolean status) {
        // Deactivating clears activeJobPresent, so the flag no longer blocks a later activation
        // from this screen.
        if (!status)
            activeJobPresent = status;
        switchChangeStatus.setChecked(status);
        outGoing.setActive(status);
        showEditIfRequired();
        // Marks the result so the launching screen knows the status changed.
        setResult(RESULT_OK);
    }

    @Override
    public void setPresenter(JobChangeStatusContract.Presenter presenter) {
        this.changeStatusPresenter = presenter;
    }

    @Override
    public void fetchedChatAppIds(long[] ids) {
        // Example: ids {} deactivate the post, while ids {12, 40} show the dialog and set the
        // status back to active.
        if (ids.length == 0) {//AUTO CHANGE STATUS AS CHAT NOT PRESENT
            changeStatusPresenter.changeStatus(jobId, false);
        } else {
            SimpleMessageAndDismissDialog.showDialog(getSupportFragmentManager(), TAG, getResources().getString(R.string.validate_error_select_job_request));

            changeStatusPresenter.changeStatus(jobId, true);
        }
    }

    @Override
    public void onError(String message) {
        showShortToast(message);
    }

    @Override
    public void onException(String message) {
        showShortToast(message);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initObjects() {
        // The constructor binds itself via setPresenter, and the instance is kept only through
        // that field.
        new JobChangeStatusPresenter(this);
    }

    @Override
    public void onJobReceived(JobRequest job) {
        try {
            outGoing = job;
            jobReceived = true;
            showEditIfRequired();
            setTitle(outGoing.getJobTitle());
            // If the menu is not inflated yet the switch is null; the catch absorbs that, and
            // onCreateOptionsMenu applies jobReceived later.
            switchChangeStatus.setChecked(Boolean.parseBoolean(String.valueOf(job.getActive())));
            switchChangeStatus.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void showEditIfRequired(){

        // The menu is null until onCreateOptionsMenu runs, so calls before then do nothing.
        if(menu!=null) {
            MenuItem item = menu.findItem(R.id.menu_edit);
            // Edit is offered only for untouched posts: 0 referrals and 0 applications show it,
            // and any referral or application hides it.
            item.setVisible((outGoing.getTotalReferrals() == 0 && outGoing.getTotalApplications()==0));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_edit:
                // Opens the edit screen with the current post and the activeJobPresent flag.
                JobPostRequestActivity.start(this, outGoing, activeJobPresent);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code with an OK result is passed up to the launcher and reloads chats,
        // referrals and details; failures are only printed.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            try {
                jobChatReferralsContainerFragment.getAdapter().refreshChats();
                jobChatReferralsContainerFragment.getAdapter().refreshReferrals();
                jobDetailsFragment.refreshJobDetails();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
}
