/*
 * Lets the user start a free trial or buy an annual or lifetime plan, then routes them on
 * according to the network type passed in. onCreate reads the network type, contact and candidate
 * from the intent extras, and initView shows the trial offer or an expiry notice from the
 * candidate's package status. Button taps go to ProfileJobPostUnlockPresenter, whose callbacks
 * onAvnBuy and onAvnFreeTrial open a payment web view or show a congratulation dialog. For SEEKING
 * users the dialog's OK starts a chain of MyReferralPostPresenter calls: feed card, feed action
 * status, then referral history, a job application or a referral request screen; HIRING users go
 * to the job post list instead.
 */
package com.velsalix.ui.profile.jobpostunlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsalix.App;
import com.velsalix.R;
import com.velsalix.core.Constants;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.profile.jobpost.ProfileJobPostListActivity;
import com.velsalix.ui.profile.models.BaseContactPOJO;
import com.velsalix.ui.referral.history.model.ReferralHistory;
import com.velsalix.ui.referral.request.ReferralRequestActivity;
import com.velsalix.ui.referral.updates.UpdatesActivity;
import com.galmebex.core.chat.ChatMetaData;
import com.galmebex.core.model.card_models.ChatNotification;
import com.galmebex.core.model.card_models.FeedActionEnum;
import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.core.model.user_model.AVNBuyInfo;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.general.Logger;
import com.galmebex.ui.base.activity.BaseActivity;
import com.galmebex.ui.cards.model.CardData;
import com.galmebex.ui.customdialog.LovelyStandardDialog;
import com.galmebex.ui.dialog.DialogTakeActionOrCancel;
import com.galmebex.ui.dialog.SimpleMessageAndDismissDialog;
import com.galmebex.ui.widget.togglegroupbutton.SingleSelectToggleGroup;
import com.galmebex.ui.widget.togglegroupbutton.button.LabelToggle;

public class ProfileJobPostUnlockActivityOrg extends BaseActivity implements View.OnClickListener, MyReferralPostContract.View, ProfileJobPostUnlockContract.View{

    private static final String TAG = ProfileJobPostUnlockActivityOrg.class	.getSimpleName();
    private Bundle args;
    private BaseContactPOJO baseContact;
    /**
     * Package chosen in the toggle group; it starts at 1 with the annual toggle checked, and
     * onClick treats 1 as annual when picking which analytics event to send.
     */
    private int packageId = 1;
    private ProfileJobPostUnlockPresenter presenter;
    private Candidate candidate;


    private LinearLayout layoutFreeTrial;
    private TextView txtExpireTime, btnTrial;
    private Button btnBuyNow;

    private Activity thisObj;
    private MyReferralPostPresenter jobPresenter;
    /**
     * Last feed card received in onFeedByJobPost; the feed action callbacks read its job post id,
     * job request id and notification data, so they depend on that callback having run first.
     */
    private CardData cardData;
    private long notificationId;
    /**
     * Kept in step with packageId by the toggle listener; sent to the web view as its title and
     * used to pick the annual or lifetime congratulation text.
     */
    private String packageName = "Annual Plan";
    /**
     * Read once in onCreate and compared case-insensitively with SEEKING and HIRING to choose
     * where to go after a purchase or trial.
     */
    private String NETWORK_TYPE;


    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ProfileJobPostUnlockActivityOrg.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, ProfileJobPostUnlockActivityOrg.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_post_unlock);
        thisObj = this;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.label_job_post_unlock_features));
        presenter = new ProfileJobPostUnlockPresenter(this);
        jobPresenter = new MyReferralPostPresenter(this);
        NETWORK_TYPE = getIntent().getExtras().getString(Constants.ACTION_NETWORK_PROFILE.KEY_NETWORK_TYPE);
        // A failed read or cast of the contact extra is swallowed and leaves baseContact null; the
        // routing code below then drops into its catch block when it dereferences it.
        try{
            baseContact = (BaseContactPOJO) getIntent().getExtras().getSerializable(Constants.ACTION_NETWORK_PROFILE.KEY_BASE_CONTACT);
        }catch(Exception e){

        }
        candidate = (Candidate) getIntent().getExtras().getSerializable(Constants.ACTION_NETWORK_PROFILE.KEY_CANDIDATE);

        initView();
    }

    private void initView(){

        TextView textTitle = (TextView) findViewById(R.id.avn_title);
        textTitle.setText(Html.fromHtml(getString(R.string.title_avn_info)));

        btnBuyNow = (Button) findViewById(R.id.btnBuyNow);
        layoutFreeTrial = (LinearLayout) findViewById(R.id.layoutFreeTrial);
        txtExpireTime = (TextView) findViewById(R.id.txtExpireTime);
        btnTrial = (TextView) findViewById(R.id.btnTrial);
        btnTrial.setText(Html.fromHtml(getString(R.string.btnTrial)));
        btnBuyNow.setText(Html.fromHtml(getString(R.string.btnBuyNow)));

        SingleSelectToggleGroup mGroup = (SingleSelectToggleGroup) findViewById(R.id.toggleUnlock);
        LabelToggle lblAnnual = (LabelToggle) findViewById(R.id.lblAnnual);
        // Checking annual up front matches packageId's starting value of 1 and packageName "Annual
        // Plan", because the listener only runs when the selection changes.
        lblAnnual .setChecked(true);
        mGroup.setOnCheckedChangeListener(new SingleSelectToggleGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SingleSelectToggleGroup group, int checkedId) {
                btnBuyNow.setVisibility(View.VISIBLE);
                // Any checked id other than the two labels leaves the previous package and name in
                // place.
                switch (checkedId) {
                    case R.id.lblAnnual:
                        packageId = Constants.ACTION_NETWORK_PROFILE.PACKAGE_ANNUAL;
                        packageName = "Annual Plan";
                        break;
                    case R.id.lblLifetime:
                        packageId = Constants.ACTION_NETWORK_PROFILE.PACKAGE_LIFETIME;
                        packageName = "Lifetime Plan";
                        break;
                }
            }
        });
        // Starts from a baseline of buy button shown and trial and expiry views hidden; the status
        // checks below then reveal at most one of the hidden views.
        btnBuyNow.setVisibility(View.VISIBLE);
        layoutFreeTrial.setVisibility(View.GONE);
        txtExpireTime.setVisibility(View.GONE);

        // Example: an empty package status shows the free trial layout; a trial-expired or
        // live-expired status shows the matching expiry text; a live-started status or any other
        // value keeps the baseline.
        if(Utils.isEmpty(candidate.getPackageStatus())){
            layoutFreeTrial.setVisibility(View.VISIBLE);
        }else if(candidate.getPackageStatus().equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.STR_TRIAL_EXPIRE)){
            txtExpireTime.setVisibility(View.VISIBLE);
            txtExpireTime.setText("Your trial period has expired");
        }else if(candidate.getPackageStatus().equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.STR_LIVE_EXPIRE)){
            txtExpireTime.setVisibility(View.VISIBLE);
            txtExpireTime.setText("Your plan has expired");
        }else if(candidate.getPackageStatus().equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.STR_LIVE_START)){

        }

        btnTrial.setOnClickListener(this);
        btnBuyNow.setOnClickListener(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnBuyNow:
                // packageId 1 logs the annual purchase event and any other value the lifetime
                // event; the purchase request itself is sent for either, and its answer arrives in
                // onAvnBuy.
                if (packageId == 1)
                App.getInstance().sendAVNAnnualEvents(Constants.FA_VALUES.VAL_STATUS_NONE);
                else
                App.getInstance().sendAVNLifetimeEvents(Constants.FA_VALUES.VAL_STATUS_NONE);
                presenter.avnBuy(packageId);
                break;
            case R.id.btnTrial:
                // The trial event is logged before the request; the server's answer arrives in
                // onAvnFreeTrial.
                App.getInstance().sendAVNTrialEvents();
                presenter.avnFreeTrial();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAvnBuy(AVNBuyInfo avnBuyInfo) {
        // Only a code equal to SUCCESS_CODE, compared ignoring case, goes on to the web view; any
        // other code does nothing and shows no message.
        if (avnBuyInfo.getCode().equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.SUCCESS_CODE)) {

            Intent intent = new Intent(ProfileJobPostUnlockActivityOrg.this, FullScreenWebViewActivity.class);
            // The listener is registered through a static setter before the web view starts, so
            // FullScreenWebViewActivity can call back into this instance when payment succeeds.
            FullScreenWebViewActivity.setAvnBuyListener(new FullScreenWebViewActivity.AVNBuyListener() {
                @Override
                public void onSuccessData() {

                    String text = "";
                    // "Annual Plan" selects the annual congratulation text; any other package name
                    // selects the lifetime text.
                    if (packageName.equalsIgnoreCase("Annual Plan")){
                        text = getString(R.string.msg_annual_congrats);
                    }else{
                        text = getString(R.string.msg_lifetime_congrats);
                    }

                    LovelyStandardDialog dialog = new LovelyStandardDialog(ProfileJobPostUnlockActivityOrg.this);
                    dialog.setCancelable(false);
                    dialog.setTitle("");
                    dialog.setTopViewShowHide(View.GONE);
                    dialog.setMessage(text);
                    dialog.setPositiveButtonColor(getResources().getColor(R.color.colorPrimary));
                    dialog.setPositiveButton(getResources().getString(R.string.dialog_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // SEEKING requests the feed card for the contact's job request and
                            // leaves this screen open for the callbacks below; HIRING opens the
                            // job post list with the same three extras this screen received, then
                            // closes; any other type does nothing more. An exception on any
                            // branch, such as a null NETWORK_TYPE or baseContact, sets result code
                            // 1 and closes the screen.
                            try{
                                if(NETWORK_TYPE.equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.SEEKING)){
                                    jobPresenter.getFeedByJobRequest(baseContact.getJobRequestId());
                                }else if(NETWORK_TYPE.equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.HIRING)){
                                    //JobPostList Screen
                                    args = new Bundle();
                                    args.putString(Constants.ACTION_NETWORK_PROFILE.KEY_NETWORK_TYPE, NETWORK_TYPE);
                                    args.putSerializable(Constants.ACTION_NETWORK_PROFILE.KEY_BASE_CONTACT, baseContact);
                                    args.putSerializable(Constants.ACTION_NETWORK_PROFILE.KEY_CANDIDATE, candidate);
                                    ProfileJobPostListActivity.start(thisObj, args);
                                    finish();
                                }
                            }catch (Exception e){
                                setResult(1);
                                finish();
                            }
                        }
                    });
                    dialog.show();
                }
            });


            // The buy info and the chosen package name travel to the web view as extras, the name
            // under the "title" key.
            args = new Bundle();
            args.putSerializable(com.galmebex.core.constants.Constants.KEY_AVN_BUY, avnBuyInfo);
            args.putString("title", packageName);
            intent.putExtras(args);
            startActivity(intent);
        }
    }

    @Override
    public void onAvnFreeTrial(final Candidate user) {

        try {
            // Copies the trial's subscription and plan fields onto the cached session user and
            // commits the session so other screens see the new status; any failure here, such as a
            // missing session, is ignored and the dialog is still shown.
            Candidate sessionUser = SessionManager.getSession().getUser();
            sessionUser.setSubscriptionId(user.getSubscriptionId());
            sessionUser.setPackageStatus(user.getPackageStatus());
            sessionUser.setPlanCode(user.getPlanCode());
            sessionUser.setPlanDesc(user.getPlanDesc());
            sessionUser.setPlanRenewNow(user.getPlanRenewNow());
            SessionManager.getInstance().commit();
        } catch (Exception e) {
        }

        LovelyStandardDialog dialog = new LovelyStandardDialog(ProfileJobPostUnlockActivityOrg.this);
        dialog.setCancelable(false);
        dialog.setTitle("");
        dialog.setTopViewShowHide(View.GONE);
        dialog.setMessage(getString(R.string.msg_trial_congrats));
        dialog.setPositiveButtonColor(getResources().getColor(R.color.colorPrimary));
        dialog.setPositiveButton(getResources().getString(R.string.dialog_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing runs only when the returned status is non-empty and neither expired
                // state; otherwise OK just closes the screen.
                if(!Utils.isEmpty(user.getPackageStatus())
                        && !user.getPackageStatus().equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.STR_TRIAL_EXPIRE)
                        && !user.getPackageStatus().equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.STR_LIVE_EXPIRE)){
                    try{
                        if(NETWORK_TYPE.equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.SEEKING)){
                            jobPresenter.getFeedByJobRequest(baseContact.getJobRequestId());
                        }else if(NETWORK_TYPE.equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.HIRING)){
                            //JobPostList Screen
                            args = new Bundle();
                            args.putString(Constants.ACTION_NETWORK_PROFILE.KEY_NETWORK_TYPE, NETWORK_TYPE);
                            args.putSerializable(Constants.ACTION_NETWORK_PROFILE.KEY_BASE_CONTACT, baseContact);
                            // Passes the returned user, which carries the new package status,
                            // instead of the candidate read from the intent.
                            args.putSerializable(Constants.ACTION_NETWORK_PROFILE.KEY_CANDIDATE, user);
                            ProfileJobPostListActivity.start(ProfileJobPostUnlockActivityOrg.this, args);
                        }
                    }catch(Exception e){
                        setResult(1);
                        finish();
                    }

                }
                // Runs on every path, so the screen closes after the HIRING list starts and also
                // right after a SEEKING feed request is sent.
                finish();
            }
        });
        dialog.show();
    }

    /**
     * The presenter is built directly in onCreate, so the one offered here is not kept.
     */
    @Override
    public void setPresenter(ProfileJobPostUnlockContract.Presenter presenter) {

    }

    /**
     * Errors and exceptions reported by the presenters produce no visible feedback on this screen.
     */
    @Override
    public void onError(String msg) {

    }

    @Override
    public void onException(String msg) {

    }

    @Override
    public void onFeedByJobPost(CardData cardData) {
        // Stores the card for the feed action, referral history and job application callbacks that
        // follow in the chain.
        notificationId = cardData.getObjectId();
        this.cardData = cardData;
        // Only the four job post card types are handled, and any other type ends the chain with
        // the screen open; a valid card leads to the status lookup in openRefereMoreScreen.
        switch (cardData.getType()) {
            case "CANDIDATE_JOB_POST":
            case "CANDIDATE_JOB_POST_REFERRAL":
            case "MANAGER_JOB_POST":
            case "MANAGER_JOB_POST_REFERRAL":
                if (!cardData.isInvalid()) {
                    openRefereMoreScreen(cardData);
                    break;
                }
                if (!cardData.isInvalid()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("newsSource", "NOTIFICATION");
                    bundle.putString("source", "notification_screen");
                    bundle.putSerializable("REFRRAL_REQUEST", cardData);
                    ReferralRequestActivity.startActivityForResult(this, bundle);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void openRefereMoreScreen(CardData cardData) {
        try {
            // A job post id that is non-null and not the literal text "null" marks a post and
            // queries the post's feed status; otherwise the job request's status is queried. Any
            // exception ends the chain silently.
            if (cardData.getJobPostId() != null && !cardData.getJobPostId().equals( "null")) {
                jobPresenter.getJobPostFeedStatus(cardData.getJobPostId());
                return;
            }
            jobPresenter.getJobRequestFeedStatus(cardData.getJobRequestId());
        } catch (Exception e) {
        }
    }

    @Override
    public void onFeedActionStatusReceived(FeedActionEnum feedAction) {
        // A null action ends the chain here; the case with no action is handled by
        // onNoFeedActionStatusReceived.
        if (feedAction != null) {
            switch (feedAction) {
                case REFERRED:
                    try {
                        // Mirrors openRefereMoreScreen: a real job post id fetches history
                        // "BY_MANAGER", otherwise the job request id fetches it "BY_CANDIDATE";
                        // the result comes back in onReferralHistoryReceived or
                        // onNoReferralHistoryFound.
                        if (cardData.getJobPostId() != null && !cardData.getJobPostId().equals("null")) {
                            jobPresenter.getReferralHistory(cardData.getJobPostId(), "BY_MANAGER");
                            return;
                        }
                        jobPresenter.getReferralHistory(cardData.getJobRequestId(), "BY_CANDIDATE");
                    } catch (Exception e) {
                    }
                    break;
                case MANAGER_JOB_ACCEPT:
                    askAppLaunch(getString(R.string.feed_action_text_jobrequest_acceted));
                    break;
                case REMIND_LATER:
                    showNotificationDialog(getString(R.string.reminder_feed_action));
                    break;
                case CANT_HELP:
                    showNotificationDialog(getString(R.string.cant_help));
                    return;
                case CANDIDATE_JOB_APPLY:
                    // Parses the card's notification data as a manager job post and requests the
                    // object for its link id; the answer arrives in onObjectPostReceived.
                    ChatNotification chatNotification = ChatNotification.parseManagerJobPost(cardData.getNotificationData());
                    jobPresenter.getObjectId(chatNotification.getLinkId());
                    break;
            }
        }
    }

    @Override
    public void onReferralHistoryReceived(ReferralHistory referralHistory) {
        // A null history does nothing; unlike the referral request paths, this screen stays open
        // behind UpdatesActivity.
        if (referralHistory != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("referral_history", referralHistory);
            UpdatesActivity.start(this, bundle);
        }
    }

    @Override
    public void onNoFeedActionStatusReceived() {
        // Opens the referral request screen for the stored card and closes this one, so cardData
        // must already be set by onFeedByJobPost.
        Bundle bundle = new Bundle();
        bundle.putString("newsSource", "NOTIFICATION");
        bundle.putString("source", "notification_screen");
        bundle.putSerializable("REFRRAL_REQUEST", cardData);
        ReferralRequestActivity.startActivityForResult(this, bundle);
        finish();
    }

    @Override
    public void onNoReferralHistoryFound(String message) {
        showShortToast(message);
        Logger.e("FeedFragment", "Sam unable to show toast");
    }

    @Override
    public void onObjectPostReceived(JobPostApplication jobPostApplication) {
        // Sends the same referral request extras as onNoFeedActionStatusReceived, plus chat
        // metadata that marks a manager-post application opened from the notification screen.
        Bundle bundle = new Bundle();
        // Adding Chat start source
        ChatMetaData chatMetaData = new ChatMetaData();
        chatMetaData.setJobType("MANAGER_POST");
        chatMetaData.setJobApplicationId(jobPostApplication.getObjectId());
        chatMetaData.setSource("notification_screen");
        bundle.putSerializable("chat_meta_data", chatMetaData);
        bundle.putString("CHAT_SOURCE", "notification");
        bundle.putString("newsSource", "NOTIFICATION");
        bundle.putString("source", "notification_screen");
        bundle.putSerializable("REFRRAL_REQUEST", cardData);
        ReferralRequestActivity.startActivityForResult(this, bundle);
        finish();
    }

    private void askAppLaunch(String message) {
        DialogTakeActionOrCancel.showDialog(ProfileJobPostUnlockActivityOrg.this.getSupportFragmentManager(), TAG, message, "LAUNCH APP").setListener(new DialogTakeActionOrCancel.ActionListener() {
            public void onTakeAction() {
                // resolveActivity returns null when no installed app handles this action, so the
                // toast is shown instead of starting an activity that would throw
                // ActivityNotFoundException.
                Intent launchIntent = new Intent("com.package.name.HiringApp");
                if (launchIntent.resolveActivity(ProfileJobPostUnlockActivityOrg.this.getPackageManager()) != null) {
                    ProfileJobPostUnlockActivityOrg.this.startActivity(launchIntent);//only start when an app handles the intent
                } else {
                    Toast.makeText(ProfileJobPostUnlockActivityOrg.this, "APP NOT FOUND", 1).show();
                }
            }

            public void onCancel() {
            }
        });
    }

    /**
     * Shows the message in a dismiss-only dialog; the dismiss listener takes no further action.
     */
    private void showNotificationDialog(String message) {
        SimpleMessageAndDismissDialog.showDialog(ProfileJobPostUnlockActivityOrg.this.getSupportFragmentManager(), TAG, message).setDismissListener(new SimpleMessageAndDismissDialog.DismissListener() {
            public void onDismissClick() {
            }
        });
    }

    /**
     * Finishing without setting a result returns RESULT_CANCELED to a caller that started this
     * screen for a result.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
