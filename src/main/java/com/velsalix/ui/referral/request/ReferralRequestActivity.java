/*
 * Hosts the referral request screen and ends it with a result once the user acts on the referral.
 * When there is no valid session, onCreate hands off to the splash screen and finishes. Otherwise
 * it processes the intent, and onIntentProcessed, an override of the superclass, attaches a
 * ReferralFragment with two presenters built around it. Adding the fragment also checks contact
 * sync permission: when granted it requests an upstream sync, and when denied it shows a toast and
 * closes the task. Fragment actions, bus events and RESULT_OK results from other screens set
 * RESULT_OK with an "ACTION_TAKEN" intent carrying the fragment's notification id. The bus is
 * registered in onStart and unregistered in onDestroy.
 */
package com.velsalix.ui.referral.request;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.squareup.otto.Subscribe;
import com.velsalix.R;
import com.velsalix.core.Constants;
import com.velsalix.core.contact_sync.ContactSyncUtils;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.chat.ChatActivity;
import com.velsalix.ui.home.HomeActivity;
import com.velsalix.ui.profile.others_profile.OthersProfileActivity;
import com.velsalix.ui.referral.nodes.ReferralNodePresenter;
import com.velsalix.ui.splashscreen.SplashScreenActivity;
import com.galmebex.core.chat.model.CurrentChat;
import com.galmebex.core.chat.utils.ChatUtil;
import com.galmebex.core.contact_sync.AccountHelper;
import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.bus.BusProvider;
import com.galmebex.core.util.general.Logger;
import com.galmebex.ui.contacts.OnUserClickListener;

public class ReferralRequestActivity extends com.galmebex.ui.referral.ReferralRequestActivity implements OnUserClickListener<Long> {


    public static final String KEY_REFRRAL_REQUEST = "REFRRAL_REQUEST";
    public static final String KEY_SOURCE = "SOURCE";
    /**
     * Stays null until addFragment runs, which is why the permission and activity-result
     * forwarding below checks it first.
     */
    ReferralFragment fragment;
    ReferralPresenter presenter;
    ReferralNodePresenter nodePresenter;
    /**
     * Built from the runtime class, so a subclass logs under its own name.
     */
    String TAG = this.getClass().getName();

    @Override
    public void onContactSyncPermissionGranted() {
        requestContactSyncUpstream();
    }

    @Override
    public void onContactSyncPermissionDenied(String accessFineLocation) {
        showShortToast(getResources().getString(R.string.contact_sync_permissoin_error));
        // finishAffinity also closes the activities below this one in the same task, so the user
        // cannot go on without contact permission.
        finishAffinity();
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setIntent(getIntent());

        setContentView(R.layout.activity_referral);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        // The launch extras go to the splash screen, and this activity finishes, so processIntent
        // only ever runs with a valid session.
        if (!SessionManager.getInstance().isValidSession()) {
            SplashScreenActivity.start(this, getIntent().getExtras());
            finish();
        } else {
            processIntent();
        }


    }


    /**
     * Creates the sync account first if needed, because the upstream request is made against that
     * account on the "com.velsalix.provider.contact" authority. Any exception is printed and
     * swallowed, so the screen still loads without a sync.
     */
    public void requestContactSyncUpstream() {
        try {
            Long userId = SessionManager.getSession().getUser().getObjectId();
            Logger.d(TAG, "requesing contact sync upstream for user " + userId);
            AccountHelper.createAccountIfRequired(Constants.SyncContactAccount.getAccount(), this);
            ContactSyncUtils.requestContactSyncUpstream(Constants.SyncContactAccount.getAccount(), "com.velsalix.provider.contact", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onIntentProcessed(Bundle args) {
        addFragment(args);
    }

    public void addFragment(Bundle extras) {

        // The permission check runs each time a fragment is added, so the sync request or
        // permission prompt happens on every intent that gets processed.
        if (isContactSyncPermissionGranted()) {
            requestContactSyncUpstream();
        } else {
            requestContactSyncPermission();
        }

        fragment = new ReferralFragment();
        fragment.setOnUserClickListener(this);
        // The extras become the fragment's arguments. Both presenters are created after this call
        // and take the fragment as their view.
        this.replaceFragmentInActivity(fragment, R.id.container, extras, false);
        this.presenter = new ReferralPresenter(fragment);
        this.nodePresenter = new ReferralNodePresenter(fragment);
    }


    /**
     * Launches with no extras and not for a result, so nothing receives the result intent this
     * screen sets.
     */
    public static void start(Context context) {
        Utils.sout("Request Start ");
        Intent starter = new Intent(context, ReferralRequestActivity.class);
        context.startActivity(starter);
    }

    /**
     * Copies the given bundle into the extras and launches with request code 8000. The caller's
     * onActivityResult then gets RESULT_OK and the notification id when an action is taken here.
     */
    public static void startActivityForResult(Activity activity, Bundle intent) {
        Utils.sout("Request Start For Result : " + intent);
        Intent starter = new Intent(activity, ReferralRequestActivity.class);
        starter.putExtras(intent);
        activity.startActivityForResult(starter, 8000);
    }

    /**
     * The action string is not used: every action ends the screen with the same result.
     */
    public void onActionTaken(String action) {
        setResult(Activity.RESULT_OK, getResultIntent());
        finish();
    }

    /**
     * Sets the result but does not finish, so this screen stays under the chat. The opponent id,
     * chat id and name all come from the user who posted the job.
     */
    public void onApplied(JobPostApplication applicationObj) {
        setResult(Activity.RESULT_OK, getResultIntent());
        CurrentChat currentChat = ChatUtil.fromJobPostApplication(applicationObj);
        currentChat.setOpponentVelsalixId(applicationObj.getJobPost().getPostedBy().getObjectId());
        currentChat.setOpponent(applicationObj.getJobPost().getPostedBy().getManagerChatId());
        currentChat.setOpponentName(applicationObj.getJobPost().getPostedBy().getFullName());
        ChatActivity.start(this, currentChat);
    }

    /**
     * Also leaves this activity open. The extra asks HomeActivity to open its respond tab.
     */
    public void openRespond() {
        Utils.sout("Going to Open Respond Tab");
        setResult(Activity.RESULT_OK, getResultIntent());
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.putExtra(Constants.EXTRA_STRING.KEY_OPEN_RESPOND_TAB_AFTER_APPLY, "respond");
        startActivity(intent);
    }


    /**
     * Reads the notification id from the fragment, so it relies on addFragment having run first.
     */
    public Intent getResultIntent() {
        Intent intent = new Intent("ACTION_TAKEN");
        intent.putExtra("notificationId", fragment.getNotificationId());
        return intent;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on only once the fragment exists.
        if (fragment != null && fragment instanceof ReferralFragment) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 234 and 6389 go to the fragment. For any other code, a RESULT_OK, for example one
        // returned from the chat, closes this screen with the same result intent, while other
        // result codes are ignored.
        Utils.sout("1 onActivityResult MainActivity:: " + requestCode + " >> " + resultCode);
        // These request codes belong to the fragment and are passed on to it
        if (requestCode == 234) {
            if (fragment != null && fragment instanceof ReferralFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 6389) {
            if (fragment != null && fragment instanceof ReferralFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            if (resultCode == Activity.RESULT_OK) {
                setResult(resultCode, getResultIntent());
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The up arrow finishes without calling setResult, so a caller that used
            // startActivityForResult gets the default RESULT_CANCELED.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Any exception from registering is ignored. Registration happens on every start, but
            // unregistration only in onDestroy.
            BusProvider.getInstance().register(this);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {

        }
    }


    /**
     * Otto calls this for each Intent posted on the bus while the activity is registered. Any such
     * event sets RESULT_OK and finishes the screen.
     */
    @Subscribe
    public void onActionTaken(Intent intent) {
        onActionTaken(intent.getAction());
    }

    @Override
    public void onUserClick(Long aLong) {
        OthersProfileActivity.start(this,aLong);
    }
}
