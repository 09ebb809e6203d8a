/*
 * Lets the user pick contacts to notify about a job post and sends the notification through
 * JobPostNotifyPresenter. onCreate reads the JobRequest and the "notify_request" flag from the
 * intent extras, then adds the contact selection fragment with the job's ID and that flag as
 * arguments. When the fragment is attached, this activity becomes its click and selection
 * listener. Selection changes update the subtitle and the action label. onContactSelected either
 * asks the presenter to send or finishes at once. The presenter reports back through
 * onNotificationSent, onError and onException, and success returns the job to the caller in the
 * result intent.
 */
package com.velsalix.ui.job.post_request;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.Toast;

import com.velsalix.R;
import com.velsalix.core.Constants;
import com.velsalix.core.contact_sync.ContactSyncUtils;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.profile.others_profile.OthersProfileActivity;
import com.velsalix.ui.selectable_contacts.SelectableContactPresenter;
import com.galmebex.core.contact_sync.AccountHelper;
import com.galmebex.core.model.job.JobRequest;
import com.galmebex.core.model.user_model.Configuration;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.general.Logger;
import com.galmebex.ui.base.activity.Initialization;
import com.galmebex.ui.contacts.OnUserClickListener;
import com.galmebex.ui.contacts.SelectionChangeListener;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContact;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContactActivity;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContactFragment;
import com.galmebex.ui.dialog.SimpleMessageAndDismissDialog;
import com.galmebex.ui.dialog.SimpleOkDialog;

import java.util.List;
import java.util.Timer;

public class JobPostNotifyActivity extends SelectableContactActivity implements JobPostNotifyContract.View, Initialization,
                                                                                OnUserClickListener<SelectableContact>,
                                                                                SelectionChangeListener {


    private static final String TAG = JobPostNotifyActivity.class.getSimpleName();
    public static final int DEFAULT_DURATION = 1500;

    int jobNotificationsSentCount;
    Timer timer;
    Boolean notifyRequest;
    Configuration config;

    JobRequest jobRequest;

    JobPostNotifyPresenter notifyPresenter;
    SelectableContactPresenter contactPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass receives a new bundle carrying only "disableplus", not
        // savedInstanceState, so any saved state is not handed to it.
        Bundle bundle = new Bundle();
        bundle.putString("disableplus","yes");
        super.onCreate(bundle);
        // initObjects runs before addFragment, so notifyPresenter exists before the fragment can
        // trigger onContactSelected.
        initObjects();
        // The extras must hold a JobRequest under KEY_JOB_POST; jobRequest is dereferenced just
        // below and in addFragment, so a missing job throws there.
        jobRequest = (JobRequest) getIntent().getExtras()
                                             .getSerializable(JobPostRequestActivity.KEY_JOB_POST);
        // getBoolean yields false when "notify_request" is absent.
        notifyRequest = getIntent().getExtras().getBoolean("notify_request");
        jobNotificationsSentCount = jobRequest.getTotalNotifications();
        addFragment();

        setActionButtonText(getResources().getString(R.string.menu_action_skip));
        getSupportActionBar().setTitle(getString(R.string.title_select_contact));
    }

    /**
     * The contact type, job ID and share flag become the fragment's arguments, so jobRequest and
     * notifyRequest must already be set when this runs.
     */
    public void addFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("key_contact_type", "ALL_CONTACT_FOR_JOB_REQUEST");
        bundle.putLong("job_id", jobRequest.getObjectId());
        bundle.putBoolean("share_post",notifyRequest);
        addFragment(bundle);
    }


    @Override
    public void onContactSelected(List<SelectableContact> selectedContacts) {
        // A null or empty selection means skip: the activity finishes with RESULT_OK and no
        // request is sent.
        if (selectedContacts != null && !selectedContacts.isEmpty()) {
            notifyPresenter.sendNotification(jobRequest.getObjectId(), selectedContacts);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onSelectionChanged(int selectedContacts, int oldSelectedContacts) {
        // With 3 contacts selected, the subtitle shows the formatted count and the action reads
        // "Done"; dropping back to 0 clears the subtitle and restores "Skip".
        if (selectedContacts > 0) {
            getSupportActionBar().setSubtitle(Html.fromHtml(
                    getString(R.string.strSelectedReferrals, selectedContacts)));

            actionMenuTitle("Done");
        } else {
            getSupportActionBar().setSubtitle("");
            actionMenuTitle("Skip");
        }
    }

    @Override
    public void onSelectionLimitExceed(int selectionLimtit) {
        // The options menu is rebuilt, then the limit is formatted into the dialog message; for a
        // limit of 10, that number fills the format argument.
        invalidateOptionsMenu();
        @SuppressLint("StringFormatMatches") String message =
                String.format(getResources().getString(R.string.validate_error_selection_limit_exceed_notify),
                        selectionLimtit);
        SimpleMessageAndDismissDialog.showDialog(getSupportFragmentManager(), TAG,
                                                 message);
    }

    @Override
    public void onNoSuggestedContactFound() {

    }


    @Override
    public void onSelectableContactFragmentAdded(SelectableContactFragment fragment) {
        fragment.setOnUserClickListener(this);
        // A new SelectableContactPresenter is built each time a fragment is added, so it always
        // refers to the current fragment.
        contactPresenter = new SelectableContactPresenter(fragment);
        fragment.setChangeListener(this);
    }

    @Override
    public void onSyncButtonPressed() {
        requestContactSyncUpstream();
    }

    @Override
    public void setPresenter(JobPostNotifyContract.Presenter presenter) {

    }

    @Override
    public void onNotificationSent() {
        // The result is set only when the user taps OK. The job goes back under KEY_JOB_POST, so
        // the caller gets it only after the dialog is confirmed.
        SimpleOkDialog.showDialog(getSupportFragmentManager(), TAG,
                                  getResources().getString(R.string.notification_sent))
                      .setListener(new SimpleOkDialog.OKListener() {
                          @Override
                          public void onOKClick() {
                              Intent data = new Intent();
                              Bundle bundle = new Bundle();
                              bundle.putSerializable(JobPostRequestActivity.KEY_JOB_POST, jobRequest);
                              data.putExtras(bundle);
                              setResult(RESULT_OK,data);
                              finish();
                          }
                      });
    }

    @Override
    public void onError(String message) {
        // Both failure paths rebuild the menu and show a toast, leaving the screen open so the
        // user can retry the selection.
        invalidateOptionsMenu();
        showShortToast(message);
    }

    @Override
    public void onException(String message) {
        invalidateOptionsMenu();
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
        notifyPresenter = new JobPostNotifyPresenter(this);

    }


    public static void start(Activity fromActivity, Bundle bundle) {
        Intent intent = new Intent(fromActivity, JobPostNotifyActivity.class);
        intent.putExtras(bundle);
        // Request code 9000 is the same code the other job post screens use for their launches.
        fromActivity.startActivityForResult(intent,9000);
    }

    @Override
    public void onUserClick(SelectableContact contact) {
        Utils.sout("Open_Pra. JobPostNotify");
        OthersProfileActivity.startNewProfile(this, contact);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal = true;
        switch (item.getItemId()) {
            // Up finishes without setting a result here, so the caller receives whatever result
            // was set earlier, or RESULT_CANCELED if none was set.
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
    public void onBackPressed() {
        // RESULT_OK is set before the back handling, so leaving by back reaches the caller as a
        // completed skip.
        setResult(RESULT_OK);
        super.onBackPressed();
        finish();
    }


    public void requestContactSyncUpstream() {
        try {
            // Sync is requested only when master sync is on; otherwise the user is shown the
            // master sync permission dialog.
            if (Utils.isMasterSyncOn()) {
                Toast.makeText(this,getString(R.string.sync_hint),Toast.LENGTH_LONG).show();
                Long objectId = SessionManager.getSession().getUser().getObjectId();
                Logger.d(TAG, "requesing contact sync upstream for user " + objectId);
                // The sync account is created if needed before an upstream contact sync is
                // requested for the session user's ID under the contact provider authority.
                AccountHelper.createAccountIfRequired(Constants.SyncContactAccount.getAccount(),
                                                      this);
                ContactSyncUtils.requestContactSyncUpstream(Constants.SyncContactAccount.getAccount(),
                                                            "com.velsalix.provider.contact",
                                                            objectId);
            } else {
                Utils.showMasterSyncPermissionDialog(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
