/*
 * Lets the user pick up to three contacts to refer for either a job post or a job request, then
 * sends the referral through SendReferralPresenter. onCreate reads the job from the intent, tags
 * the extras with a contact type and job id, and hands them to the contact fragment. Once the
 * fragment is added, onSelectableContactFragmentAdded sets the selection limit and the listeners.
 * Selection changes then update the title and the free-notification subtitle, and confirming a
 * selection dispatches to the presenter. After a successful send, the activity returns RESULT_OK
 * with the notification id to its caller.
 */
package com.velsalix.ui.referral.request;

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
import com.galmebex.core.model.job.JobPost;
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

public class JobPostReferralContactActivity extends SelectableContactActivity implements SendReferralContract.View,
        Initialization, OnUserClickListener<SelectableContact>, SelectionChangeListener {



    /**
     * Intent extra keys for the item being referred; onCreate checks KEY_POST first, so a job post
     * wins if both extras are present.
     */
    public static final String KEY_POST = "JOB_POST";
    public static final String KEY_REQUEST = "JOB_REQUEST";
    /**
     * Selection cap passed to setMaxLimit and used as the limit when a preselected count is shown
     * from initObjects.
     */
    public static final int DEFAULT_MAX_LIMIT = 3;
    public static final int DEFAULT_DURATION = 1500;
    SelectableContactPresenter contactPresenter;
    SendReferralContract.Presenter referralPresenter;
    private static final String TAG = JobPostReferralContactActivity.class.getSimpleName();

    Timer timer;
    Long notificationID;
    JobPost jobPost;
    JobRequest jobRequest;
    Configuration configuration;
    /**
     * Count of already-selected contacts taken from the "selected_contact" extra; getInt yields 0
     * when the extra is absent.
     */
    Integer selectedContact = 0;
    /**
     * When true, the free-notification subtitle is blanked both at creation and on every selection
     * change.
     */
    boolean throughReferrals ;
    /**
     * Opens the picker for a result with request code 8000; on success the caller receives an
     * intent carrying "notificationId".
     */
    public static void start(Activity activity, Bundle bundle){


        Intent intent = new Intent(activity, JobPostReferralContactActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 8000);
    }
    /**
     * Value of the "newsSource" extra, forwarded unchanged with every referral send.
     */
    String source ;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass receives this new bundle carrying "disableplus" in place of
        // savedInstanceState.
        Bundle bundle = new Bundle();
        bundle.putString("disableplus", "yes");
        super.onCreate(bundle);

        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        // Must run before the subtitle below reads configuration; it also creates
        // referralPresenter, which onContactSelected needs.
        initObjects();
        Bundle extras = getIntent().getExtras();
        if (getIntent().getExtras().getSerializable(KEY_POST) != null) {
            jobPost = (JobPost) getIntent().getExtras().getSerializable(KEY_POST);

            // The contact type and job id in the extras tell the added fragment which contact list
            // to load for this job.
            extras.putString("key_contact_type", "ALL_CONTACT_FOR_JOB_POST");
            extras.putLong("job_id", jobPost.getObjectId());

        } else if (getIntent().getExtras().getSerializable(KEY_REQUEST) != null) {
            jobRequest = (JobRequest) getIntent().getExtras().getSerializable(KEY_REQUEST);

            extras.putString("key_contact_type", "ALL_CONTACT_FOR_JOB_REQUEST");
            extras.putLong("job_id", jobRequest.getObjectId());
        }


        addFragment(extras);
        // getLong returns 0 when "notification_id" is missing, so notificationID is 0 rather than
        // null.
        notificationID = getIntent().getExtras().getLong("notification_id");
        source = getIntent().getExtras().getString("newsSource");

        getSupportActionBar().setSubtitle(Html.fromHtml("<font color=\"#ffffff\">free Notifications : "+ configuration.getFreeReferrals() + "</font>"));

        throughReferrals = getIntent().getExtras().getBoolean("throughReferrals");

        if(throughReferrals)
        {
            getSupportActionBar().setSubtitle("");
        }


    }




    @Override
    public void onContactSelected(List<SelectableContact> selectedContacts)
    {
        // A null or empty list shows a validation dialog; a non-empty list with neither jobPost
        // nor jobRequest set sends nothing.
        if (selectedContacts != null && !selectedContacts.isEmpty()) {
            if(jobPost!=null){
                referralPresenter.sendRefferalJobPost
                        (
                                jobPost.getObjectId(),
                                notificationID,
                                selectedContacts,
                                source
                        );
            }
            else if(jobRequest!=null){
                referralPresenter.sendRefferalJobRequest
                        (jobRequest.getObjectId(),
                                notificationID,
                                selectedContacts,
                                source
                        );

            }
        } else {
            SimpleMessageAndDismissDialog.showDialog(getSupportFragmentManager(), SimpleMessageAndDismissDialog.class.getSimpleName(), getResources().getString(R.string.validate_error_select_contact_to_refer));
        }
    }


    @Override
    public void onSelectionChanged(int count , int limit) {
        // For example, 2 picked out of a limit of 3 shows "2 of 3 Selected".
        getSupportActionBar().setTitle(count+" of "+limit+" Selected");

        if(configuration!=null) {
            // The subtitle changes only while the free referrals minus count stays at or above
            // zero. With 2 free and 3 selected the result is -1, so the subtitle keeps its last
            // value of 0.
            if (configuration.getFreeReferrals() - count >= 0) {
                if (throughReferrals) {
                    getSupportActionBar().setSubtitle("");
                } else {

                    getSupportActionBar().setSubtitle(Html.fromHtml("<font color=\"#ffffff\">free Notifications : " + (configuration.getFreeReferrals() - count) + "</font>"));
                }
            }




        }
    }






    @Override
    public void onSelectionLimitExceed(int limit)
    {
        // Fills the allowed limit into the string resource before showing it.
        String msg = String.format(getResources().getString(R.string.validate_error_selection_limit_exceed_refer),limit);
        SimpleMessageAndDismissDialog.showDialog(getSupportFragmentManager(),TAG,msg);
    }

    @Override
    public void onNoSuggestedContactFound() {

    }

    @Override
    public void onSelectableContactFragmentAdded(SelectableContactFragment selectableContactFragment) {
        selectableContactFragment.setOnUserClickListener(this);

        // A contact presenter is created for each fragment that is added.
        contactPresenter = new SelectableContactPresenter(selectableContactFragment);

        // Enforces the cap of 3 before the change listener is attached.
        setMaxLimit(DEFAULT_MAX_LIMIT);
        selectableContactFragment.setChangeListener(this);

    }

    @Override
    public void onSyncButtonPressed() {
        requestContactSyncUpstream();
    }

    /**
     * Left empty because initObjects creates and stores referralPresenter itself.
     */
    @Override
    public void setPresenter(SendReferralContract.Presenter presenter) {
    }

    @Override
    public void onError(String response) {
        showShortToast(response);
        // Rebuilds the options menu so it reflects the failed send.
        invalidateOptionsMenu();
    }

    @Override
    public void onException(String response) {
        showShortToast(response);
        invalidateOptionsMenu();

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initObjects() {
        referralPresenter = new SendReferralPresenter(this);
        // Missing extra gives 0, which skips the preselection update.
        selectedContact = getIntent().getExtras().getInt("selected_contact");
        if (selectedContact > 0) {
            // Runs before configuration is assigned below, so the null check in onSelectionChanged
            // skips the subtitle and only the title is set.
            onSelectionChanged(selectedContact, DEFAULT_MAX_LIMIT);
        }
        configuration = Configuration.getInstance();
    }



    @Override
    public void onReferralSent() {
        SimpleOkDialog.showDialog(getSupportFragmentManager(), TAG, getResources().getString(R.string.referral_sent))
                .setListener(new SimpleOkDialog.OKListener() {
                    @Override
                    public void onOKClick() {



                        // The caller can match the finished notification by the "notificationId"
                        // extra.
                        Intent data = new Intent("ACTION_TAKEN");
                        data.putExtra("notificationId", notificationID);
                        setResult(RESULT_OK, data);

                        finish();

                    }
                });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:

                // Finishing here sets no result, so the caller sees the default cancelled result.
                finish();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onUserClick(SelectableContact selectableContact) {
        Utils.sout("Open_Pra. JobPostReferralContact");
        // Opens the tapped contact's profile; selection is unaffected.
        OthersProfileActivity.startNewProfile(JobPostReferralContactActivity.this,
                selectableContact);
    }


    public void requestContactSyncUpstream() {
        try {
            // Sync is requested only when the device's master sync is on; otherwise the user is
            // shown the permission dialog.
            if(Utils.isMasterSyncOn()){
                Toast.makeText(this, getString(R.string.sync_hint), Toast.LENGTH_LONG).show();
                Long objectID = SessionManager.getSession().getUser().getObjectId();
                Logger.d(TAG, "requesing contact sync upstream for user " + objectID);

                //create account for contact_sync
                AccountHelper.createAccountIfRequired(Constants.SyncContactAccount.getAccount(), this);

                // Requests an upstream sync for the current user id through the contact provider
                // authority.
                ContactSyncUtils.requestContactSyncUpstream(Constants.SyncContactAccount.getAccount(), "com.velsalix.provider.contact", objectID);
            }else{
                Utils.showMasterSyncPermissionDialog(this);
            }


        } catch (Exception e) {
            // Any failure, such as a missing session user, is printed and not rethrown, so the
            // button press simply does nothing further.
            e.printStackTrace();
        }
    }


}
