/*
 * Screen for referring more contacts to one job. A points panel sits above two contact lists: all
 * contacts and suggested ones. onCreate reads the job from the extras, and addFragment builds the
 * three fragments and their presenters and then requests statistics. When those arrive, the points
 * fragment calls onPointsDataReceived. Selecting in one list mirrors into the other through the
 * item click listeners. Each selection change runs through onChange, which updates
 * currentReferCount and the action bar subtitle. The done action sends the selection through
 * SendReferralPresenter. A successful send shows a dialog, and confirming it sets RESULT_OK and
 * closes the screen.
 */
package com.velsalix.ui.referral.refer_more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.velsalix.R;
import com.velsalix.core.Constants;
import com.velsalix.core.contact_sync.ContactSyncUtils;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.profile.others_profile.OthersProfileActivity;
import com.velsalix.ui.referral.request.SendReferralContract;
import com.velsalix.ui.referral.request.SendReferralPresenter;
import com.velsalix.ui.selectable_contacts.SelectableContactPresenter;
import com.velsalix.ui.selectable_contacts.SuggestedContactPresenter;
import com.velsalix.ui.stats.StatisticsPresenter;
import com.galmebex.core.contact_sync.AccountHelper;
import com.galmebex.core.model.user_model.Configuration;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.Validator;
import com.galmebex.core.util.general.Logger;
import com.galmebex.ui.base.activity.BaseActivity;
import com.galmebex.ui.base.activity.Initialization;
import com.galmebex.ui.contacts.OnUserClickListener;
import com.galmebex.ui.contacts.SelectionChangeListener;
import com.galmebex.ui.contacts.SelectionChangeWatcher;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContact;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContactFragment;
import com.galmebex.ui.contacts.suggested_contacts.SuggestedContactFragment;
import com.galmebex.ui.dialog.SimpleMessageAndDismissDialog;
import com.galmebex.ui.dialog.SimpleOkDialog;
import com.galmebex.ui.widget.listitem.OnItemClickListener;

import java.util.ArrayList;

public class ReferMoreActivity extends BaseActivity implements SendReferralContract.View, Initialization, OnUserClickListener<SelectableContact>, SelectionChangeListener, SelectionChangeWatcher<SelectableContact>, SelectableContactFragment.onMyContactReceived {

    private static final String TAG = ReferMoreActivity.class.getSimpleName();
    /**
     * Referral counts and limits read from the intent extras. currentReferCount starts at
     * referralMade and moves with each selection change.
     */
    Integer freeReferralLeft = 0;
    int freeReferralAllowed;
    Long jobId;
    Long referralMade;
    Long currentReferCount;
    MenuItem menuItem;
    String jobType;
    /**
     * Set by onPointsDataReceived once the statistics arrive; null until then.
     */
    Integer maxSelection;
    /**
     * Passed with each send request; 0 when the extras have no notification id.
     */
    long notificationId = 0;
    long previouspoints = 0;
    Configuration configuration;
    /**
     * Count of preselected contacts read from the extras in initObjects; used when the preselected
     * contacts are replayed.
     */
    Integer selectedContact = 0;
    boolean referralDialogAsked = false;
    SelectableContactPresenter allContactPresenter;
    SuggestedContactPresenter suggestedContactPresenter;
    SendReferralPresenter sendReferralPresenter;
    StatisticsPresenter statisticsPresenter;
    SelectableContactFragment allContactFragment;
    SuggestedContactFragment suggestedContactFragment;
    ReferMoreFragment referMoreFragment;
    /**
     * Guards onmyContactReceived so that the preselected contacts are replayed only once.
     */
    boolean selectedconatctsaved = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0.0f);
        // Without extras (start(Context) gives none) there is no job to refer to, so the screen
        // closes. Missing long and int keys read as 0. These fields must be set before
        // addFragment, which switches on jobType and passes jobId to both fragments.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        jobId = extras.getLong("job_id");
        referralMade = extras.getLong("referral_made");
        jobType = extras.getString("job_type");
        freeReferralAllowed = extras.getInt("referrals_allowed");
        notificationId = extras.getLong("notification_id", 0);
        // The working count starts at the referrals already made, so the subtitle can show only
        // the new selections as the difference.
        currentReferCount = referralMade;
        addFragment(getIntent().getExtras());
        // Runs after addFragment because initListener wires the fragments that addFragment
        // creates.
        initObjects();
        initListener();
    }

    public void addFragment(Bundle fragmentBundle) {
        referMoreFragment = new ReferMoreFragment();
        allContactFragment = new SelectableContactFragment();
        suggestedContactFragment = new SuggestedContactFragment();

        // The points fragment is added without arguments; its data comes later from
        // StatisticsPresenter.
        replaceFragmentInActivity(referMoreFragment, R.id.container, null, false);


        //if fragment bundle is null then initialize it with new bundle
        if (fragmentBundle == null)
            fragmentBundle = new Bundle();


        // The all-contacts fragment gets the intent extras plus search, contact type and job id.
        // The suggested fragment gets its own bundle with different key names.
        fragmentBundle.putBoolean("search_enable", true);
        Bundle suggestedBundle = new Bundle();

        //setting contact type as per job type
        switch (jobType) {
            case "BY_CANDIDATE":
                fragmentBundle.putString("key_contact_type", "ALL_CONTACT_FOR_JOB_REQUEST");
                suggestedBundle.putString("KEY_CONTACT_TYPE", "CONTACT_TYPE_CANDIDATE_JOB");
                break;
            case "BY_MANAGER":
                fragmentBundle.putString("key_contact_type", "ALL_CONTACT_FOR_JOB_POST");
                suggestedBundle.putString("KEY_CONTACT_TYPE", "CONTACT_TYPE_MANAGER_JOB");
                break;
        }

        //JobId is passed to both fragments
        fragmentBundle.putLong("job_id", jobId);
        suggestedBundle.putLong("JOB_ID", jobId);

        //Setting the selected contacts from suggested contact
        if (fragmentBundle.containsKey("selected_contact")) {
            ArrayList<SelectableContact> contactHashMap = (ArrayList<SelectableContact>) fragmentBundle.getSerializable("selected_contacts");
            //puting selected contact to suggested bundle
            suggestedBundle.putSerializable("SUGGESTED_SELECTED_CONTACTS", contactHashMap);
            //putting count of the selected contact id to suggested bundle
            if (contactHashMap.size() > 0) {
                suggestedBundle.putInt("selected_contact", contactHashMap.size());
            }


        }




        // The fragments must exist before the presenters below are built, because each presenter
        // takes its fragment as its view.
        replaceFragmentInActivity(allContactFragment, R.id.selectable_contact_container, fragmentBundle, false);
        replaceFragmentInActivity(suggestedContactFragment, R.id.suggested_contact_container, suggestedBundle, false);

        statisticsPresenter = new StatisticsPresenter(referMoreFragment);
        allContactPresenter = new SelectableContactPresenter(allContactFragment);
        suggestedContactPresenter = new SuggestedContactPresenter(suggestedContactFragment);
        sendReferralPresenter = new SendReferralPresenter(this);

        // Starts the statistics fetch; the result reaches onPointsDataReceived through
        // ReferMoreFragment.onStatisticsReceived.
        statisticsPresenter.getStatistics();
    }

    /**
     * Starts the screen with no extras, which onCreate treats as nothing to show and finishes at
     * once.
     */
    public static void start(final Context context) {
        context.startActivity(new Intent(context, ReferMoreActivity.class));

    }

    /**
     * On statistics data get
     */
    public void onPointsDataReceived() {
        // Selections affordable with points plus the free ones left. Example: balance 230, 50 per
        // referral, 2 free left gives 230 / 50 = 4 (integer division), then 4 + 2 = 6.
        maxSelection = (int) (referMoreFragment.getPointBalance() / referMoreFragment.getPointsPerReferral().intValue()) + getFreeReferralsLeftCount();
        previouspoints = referMoreFragment.getPointBalance();
    }

    public void onStatisticsFetchError(String string) {
        showShortToast(string);
    }


    /**
     * Uses request code 8000; the caller gets RESULT_OK after a successful send, once the user
     * confirms the dialog.
     */
    public static void startActivityForResult(final Activity activity, final Bundle bundle) {
        Intent intent = new Intent(activity, ReferMoreActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 8000);

    }

    public int getFreeReferralsLeftCount() {
        // Example: 5 allowed and currentReferCount 3 gives 2; a count of 5 or more gives 0, never
        // a negative number.
        if (currentReferCount < freeReferralAllowed) {
            return (int) (freeReferralAllowed - currentReferCount);
        } else {
            return 0;
        }
    }

    public boolean isFreeReferralsLeft() {
        return true;
    }


    public void sendReferral() {
        // Nothing is sent when no contact is selected; the user sees a dialog instead.
        if (Validator.isEmpty(allContactFragment.getSelectedContacts())) {
            SimpleMessageAndDismissDialog.showDialog(getSupportFragmentManager(), SimpleMessageAndDismissDialog.class.getSimpleName(), getResources().getString(R.string.validate_error_select_contact_to_refer));
            // The done item was disabled when tapped. Rebuilding the menu runs onCreateOptionsMenu
            // again, which enables it for another try.
            invalidateOptionsMenu();
        } else {
            // The send call depends on the job type; both variants pass the selected contacts and
            // the notification id.
            if (jobType.equals("BY_CANDIDATE"))
                sendReferralPresenter.sendRefferalJobRequest(jobId, notificationId, allContactFragment.getSelectedContacts(), "NOTIFICATION");
            else if (jobType.equals("BY_MANAGER"))
                sendReferralPresenter.sendRefferalJobPost(jobId, notificationId, allContactFragment.getSelectedContacts(), "NOTIFICATION");
            else {
                invalidateOptionsMenu();

                showShortToast("Job referral not sent");
            }
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListener() {
        allContactFragment.setOnUserClickListener(this);
        allContactFragment.setItemClickListener(new AllContactItemClickListener());
        suggestedContactFragment.setItemClickListener(new SuggestedContactItemClickListener());
        allContactFragment.setSelectionChangeWatcher(this);
        suggestedContactFragment.setSelectionChangeWatcher(this);
    }


    @Override
    public void initObjects() {
        configuration = Configuration.getInstance();
        selectedContact = getIntent().getExtras().getInt("selected_contact");


    }

    //when All contact fragment receive the suggested contact which is already selected
    @Override
    public void onmyContactReceived(String s) {
        // The flag is set before posting so that repeated callbacks schedule only one replay.
        if (!selectedconatctsaved) {
            selectedconatctsaved = true;
            // Waits 1000 ms, then feeds each contact from the "selected_contacts" extra through
            // onChange as selected, which updates the count and the subtitle.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        ArrayList<SelectableContact> list = (ArrayList<SelectableContact>) ReferMoreActivity.this.getIntent().getExtras().getSerializable("selected_contacts");
                        if (list != null) { //the list can be missing from the extras
                            for (int i = 0; i < list.size(); i++) {
                                onChange(list.get(i), true);
                            }
                        }
                        // Reports the total as the referrals already made plus the preselected
                        // count, with operation code 3.
                        if (selectedContact > 0) {
                            onSelectionChanged(referralMade.intValue() + selectedContact, 3);
                        }
                    } catch (Exception e) {

                    }
                }
            }, 1000);
        }
    }


    @Override
    public void onSelectionChanged(int selectionCount, int selectionOperation) {
        // Counts only the new selections. Example: referralMade 3 and selectionCount 5 show 2 in
        // the subtitle; 0 clears it.
        long contactselected = selectionCount - referralMade;
        if (contactselected == 0) {
            getSupportActionBar().setSubtitle("");
        } else {
            getSupportActionBar().setSubtitle(Html.fromHtml(getString(R.string.strSelectedReferrals, contactselected)));
            try {
                // Forwards the change to the suggested list only when the new-selection count is
                // non-zero; any exception is passed to Utils.getErrors.
                suggestedContactFragment.onSelectionChanged(selectionCount, selectionOperation);
            } catch (Exception e) {
                Utils.getErrors(e);
            }
        }
    }

    @Override
    public void onSelectionLimitExceed(int i) {

    }

    @Override
    public void onNoSuggestedContactFound() {

    }


    @Override
    public boolean onChange(SelectableContact selectableContact, boolean isSelected) {

        Logger.d(TAG, "android bug " + getFreeReferralsLeftCount());
        if (isSelected) {


            if (!isFreeReferralsLeft()) {
                referMoreFragment.addReferral();
            }
            // Each selection adds one to the working count and each deselection removes one. The
            // new total is then shown through onSelectionChanged.
            currentReferCount++;

        } else {
            currentReferCount--;
            if (!isFreeReferralsLeft()) {
                referMoreFragment.removeReferral();
            }
        }
        onSelectionChanged((int) (currentReferCount / 1), 0);
        // Returning true accepts every selection change.
        return true;
    }

    @Override
    public void onReferralSent() {
        // The screen closes with RESULT_OK only after the user confirms the dialog.
        SimpleOkDialog.showDialog(getSupportFragmentManager(), SimpleOkDialog.TAG, getResources().getString(R.string.referral_sent)).setListener(new SimpleOkDialog.OKListener() {
            @Override
            public void onOKClick() {
                setResult(RESULT_OK);
                finish();
            }
        });
    }


    @Override
    public void setPresenter(SendReferralContract.Presenter presenter) {

    }

    @Override
    public void onError(String error) {
        // Re-enables the done item by rebuilding the menu, so the user can retry after a failed
        // send.
        invalidateOptionsMenu();

        showShortToast(error);
    }

    @Override
    public void onException(String error) {
        invalidateOptionsMenu();
        showShortToast(error);
    }

    @Override
    public void onUserClick(SelectableContact selectableContact) {
        Utils.sout("open_Pra. ReferMoreActivity");
        OthersProfileActivity.startNewProfile(this, selectableContact);
    }

    /**
     * Tapping a suggested contact toggles the same contact in the all-contacts list, keeping the
     * two lists in step.
     */
    class SuggestedContactItemClickListener implements OnItemClickListener<SelectableContact> {
        @Override
        public void onItemClick(SelectableContact selectableContact) {
            Logger.d(TAG, "item clicked");
            allContactFragment.changeSelection(selectableContact);
        }
    }

    /**
     * Tapping in the all-contacts list toggles the same contact in the suggested list.
     */
    class AllContactItemClickListener implements OnItemClickListener<SelectableContact> {
        @Override
        public void onItemClick(SelectableContact selectableContact) {
            Logger.d(TAG, "item clicked");
            suggestedContactFragment.changeSelection(selectableContact);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ic_action, menu);
        menuItem = menu.findItem(R.id.item_done);
        // Each rebuild of the menu enables done again; sendReferral and the error callbacks rely
        // on this after the item has been disabled.
        menuItem.setEnabled(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.item_sync:
                requestContactSyncUpstream();
                break;
            case R.id.item_done:
                // Disabling done before sending blocks repeated taps until the menu is rebuilt.
                item.setEnabled(false);
                sendReferral();
                break;
            default:
                b = super.onOptionsItemSelected(item);
        }

        return b;
    }


    public void requestContactSyncUpstream() {
        try {
            // Requests a sync only when device-wide sync is on; otherwise it asks the user to turn
            // it on.
            if (Utils.isMasterSyncOn()) {
                Toast.makeText(this, getString(R.string.sync_hint), Toast.LENGTH_LONG).show();
                Long user_id = SessionManager.getSession().getUser().getObjectId();
                Logger.d(TAG,
                        "requesing contact sync upstream for user " + user_id);

                // The sync account must exist before a sync can be requested on it, so it is
                // created first if needed.
                AccountHelper.createAccountIfRequired(Constants.SyncContactAccount.getAccount(), this);
                ContactSyncUtils.requestContactSyncUpstream(
                        Constants.SyncContactAccount.getAccount(), "com.velsalix.provider.contact", user_id);
            } else {
                Utils.showMasterSyncPermissionDialog(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
