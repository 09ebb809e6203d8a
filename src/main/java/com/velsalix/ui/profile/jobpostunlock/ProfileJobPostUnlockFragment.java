/*
 * Shows the plan-unlock screen for a candidate, runs the free trial or a purchase, then routes to
 * the next screen. onCreateView reads the network type, contact and candidate from the arguments
 * and builds two presenters. initView then chooses which controls show from the candidate's
 * package status. Trial and buy clicks go to ProfileJobPostUnlockPresenter, whose callbacks
 * onAvnFreeTrial and onAvnBuy show a confirmation dialog. On OK, a SEEKING type asks
 * MyReferralPostPresenter for the feed card, while HIRING opens the job post list. The feed card
 * then passes through onFeedByJobPost, onFeedActionStatusReceived and related callbacks, which
 * share the cardData field and end by opening a referral, updates or chat screen.
 */
package com.velsalix.ui.profile.jobpostunlock;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.velsalix.ui.profile.utils.BaseFragment;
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
import com.galmebex.ui.cards.model.CardData;
import com.galmebex.ui.customdialog.LovelyStandardDialog;
import com.galmebex.ui.dialog.DialogTakeActionOrCancel;
import com.galmebex.ui.dialog.SimpleMessageAndDismissDialog;
import com.galmebex.ui.widget.togglegroupbutton.SingleSelectToggleGroup;
import com.galmebex.ui.widget.togglegroupbutton.button.LabelToggle;

/**
 * Implements both view contracts, so one instance receives results from both presenters created in
 * onCreateView.
 */
public class ProfileJobPostUnlockFragment extends BaseFragment implements View.OnClickListener, MyReferralPostContract.View, ProfileJobPostUnlockContract.View {
    private static final String TAG = ProfileJobPostUnlockFragment.class.getSimpleName();
    public View rootView;
    private Activity activity;
    private ProfileJobPostUnlockPresenter presenter;
    private Button btnBuyNow;
    /**
     * Starts as the annual plan so that a buy click before any toggle change matches the annual
     * label checked in initView; the toggle listener rewrites both this and packageName.
     */
    private int packageId = 1;
    /**
     * Read only when the web view reports success, to pick the annual or lifetime congratulation
     * text; a case-insensitive match on "Annual Plan" selects the annual one.
     */
    private String packageName = "Annual Plan";
    private LinearLayout layoutFreeTrial;
    private TextView txtExpireTime, btnTrial;
    /**
     * Shared by every outgoing route, each of which assigns a fresh Bundle before filling it.
     */
    private Bundle args;
    private Candidate candidate;
    private String NETWORK_TYPE;
    private BaseContactPOJO baseContact;
    private MyReferralPostPresenter jobPresenter;
    /**
     * Last card received in onFeedByJobPost; the later status, history and chat callbacks read it,
     * so they rely on that call having run first.
     */
    private CardData cardData;
    private long notificationId;

    /**
     * Left empty: the presenter passes itself in from its constructor, but this fragment keeps the
     * reference it created in onCreateView.
     */
    @Override
    public void setPresenter(ProfileJobPostUnlockContract.Presenter presenter) {

    }

    /**
     * No-op, so the presenter's showProgress and hideProgress calls around each request show
     * nothing on screen.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onRefreshProfile() {

    }

    /**
     * Messages passed here are dropped without being shown.
     */
    @Override
    public void onError(String message) {

    }

    @Override
    public void onException(String message) {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_job_post_unlock, container, false);
        activity = getActivity();
        presenter = new ProfileJobPostUnlockPresenter(this);
        jobPresenter = new MyReferralPostPresenter(this);
        // getArguments() must be non-null; NETWORK_TYPE is later compared with SEEKING and HIRING
        // to pick the route after a dialog's OK.
        NETWORK_TYPE = getArguments().getString(Constants.ACTION_NETWORK_PROFILE.KEY_NETWORK_TYPE);
        // A missing contact leaves baseContact null, and the toString call then throws, which is
        // swallowed here; on the SEEKING route, the later getJobRequestId call throws inside the
        // dialog handler's try and ends the activity with RESULT_FIRST_USER.
        try {
            baseContact = (BaseContactPOJO) getArguments().getSerializable(Constants.ACTION_NETWORK_PROFILE.KEY_BASE_CONTACT);
            Utils.sout("Fragment New Data ::: " + baseContact.toString() + " >> " + NETWORK_TYPE);
        } catch (Exception e) {

        }

        // Must be non-null, because initView reads its package status without a null check.
        candidate = (Candidate) getArguments().getSerializable(Constants.ACTION_NETWORK_PROFILE.KEY_CANDIDATE);
        initView();
        return rootView;
    }

    private void initView() {
        final TextView avnTitle = rootView.findViewById(R.id.avn_title);
        // Html.fromHtml renders the markup held in the string resource, as for the two button
        // labels below.
        avnTitle.setText(Html.fromHtml(getString(R.string.title_avn_info)));
        btnBuyNow = rootView.findViewById(R.id.btnBuyNow);
        layoutFreeTrial = rootView.findViewById(R.id.layoutFreeTrial);
        txtExpireTime = rootView.findViewById(R.id.txtExpireTime);
        btnTrial = rootView.findViewById(R.id.btnTrial);
        btnTrial.setText(Html.fromHtml(getString(R.string.btnTrial)));
        btnBuyNow.setText(Html.fromHtml(getString(R.string.btnBuyNow)));
        SingleSelectToggleGroup group = (SingleSelectToggleGroup) rootView.findViewById(R.id.toggleUnlock);
        LabelToggle annual_plan = (LabelToggle) rootView.findViewById(R.id.lblAnnual);
        // Checked first so that the UI agrees with the default packageId and packageName fields.
        annual_plan.setChecked(true);
        group.setOnCheckedChangeListener(new SingleSelectToggleGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SingleSelectToggleGroup group, int checkedId) {
                // Any toggle change shows the buy button again; ids other than the two plan labels
                // leave the package fields unchanged.
                btnBuyNow.setVisibility(View.VISIBLE);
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
        // Reset to the default layout before the status checks, so each branch below turns on only
        // what its case needs.
        btnBuyNow.setVisibility(View.VISIBLE);
        layoutFreeTrial.setVisibility(View.GONE);
        txtExpireTime.setVisibility(View.GONE);
        // An empty status means no plan has been used, so only then is the free trial offered;
        // trial-expired and live-expired statuses show an expiry note instead, and a live-started
        // status keeps the default layout.
        if (Utils.isEmpty(candidate.getPackageStatus())) {
            layoutFreeTrial.setVisibility(View.VISIBLE);
        } else if (candidate.getPackageStatus().equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.STR_TRIAL_EXPIRE)) {
            txtExpireTime.setVisibility(View.VISIBLE);
            txtExpireTime.setText("Your trial period has expired");
        } else if (candidate.getPackageStatus().equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.STR_LIVE_EXPIRE)) {
            txtExpireTime.setVisibility(View.VISIBLE);
            txtExpireTime.setText("Your plan has expired");
        } else if (candidate.getPackageStatus().equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.STR_LIVE_START)) {
        }
        btnTrial.setOnClickListener(this);
        btnBuyNow.setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the whole hosting activity, not just this fragment.
        switch (item.getItemId()) {
            case android.R.id.home:
                activity.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTrial:
                App.getInstance().sendAVNTrialEvents();
                // The result comes back through onAvnFreeTrial.
                presenter.avnFreeTrial();
                break;
            case R.id.btnBuyNow:
                // packageId starts at 1 with the annual label checked, so 1 sends the annual
                // analytics event and any other id sends the lifetime one; the event is sent
                // before the request.
                if (packageId == 1)
                    App.getInstance().sendAVNAnnualEvents(Constants.FA_VALUES.VAL_STATUS_NONE);
                else
                    App.getInstance().sendAVNLifetimeEvents(Constants.FA_VALUES.VAL_STATUS_NONE);
                presenter.avnBuy(packageId);
                break;
        }
    }

    @Override
    public void onAvnBuy(AVNBuyInfo info) {
        // Only the success code opens the payment page; any other code leaves the screen as it is,
        // with no message.
        if (info.getCode().equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.SUCCESS_CODE)) {
            Intent intent = new Intent(activity, FullScreenWebViewActivity.class);
            // The success listener is registered through a static method on
            // FullScreenWebViewActivity before that activity is started below.
            FullScreenWebViewActivity.setAvnBuyListener(new FullScreenWebViewActivity.AVNBuyListener() {
                @Override
                public void onSuccessData() {
                    String strTitle = "", strMessage = "";
                    // packageName is read when success is reported, not when the buy started, so
                    // it reflects whichever toggle is selected at that moment.
                    if (packageName.equalsIgnoreCase("Annual Plan"))
                        strMessage = getString(R.string.msg_annual_congrats);
                    else
                        strMessage = getString(R.string.msg_lifetime_congrats);

                    LovelyStandardDialog dialog = new LovelyStandardDialog(activity)
                            .setCancelable(false)
                            .setTitle(strTitle)
                            .setTopViewShowHide(View.GONE)
                            .setMessage(strMessage).setPositiveButtonColor(getResources().getColor(R.color.colorPrimary));
                    dialog.setPositiveButton(getResources().getString(R.string.dialog_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // SEEKING fetches the request's feed card, which continues in
                                // onFeedByJobPost; HIRING opens the job post list with the same
                                // contact and the candidate as it was before purchase, then closes
                                // this screen. Any exception, such as one from a null NETWORK_TYPE
                                // or contact, closes it with RESULT_FIRST_USER.
                                if (NETWORK_TYPE.equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.SEEKING)) {
                                    jobPresenter.getFeedByJobRequest(baseContact.getJobRequestId());
                                } else if (NETWORK_TYPE.equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.HIRING)) {
                                    args = new Bundle();
                                    args.putString(Constants.ACTION_NETWORK_PROFILE.KEY_NETWORK_TYPE, NETWORK_TYPE);
                                    args.putSerializable(Constants.ACTION_NETWORK_PROFILE.KEY_BASE_CONTACT, baseContact);
                                    args.putSerializable(Constants.ACTION_NETWORK_PROFILE.KEY_CANDIDATE, candidate);
                                    ProfileJobPostListActivity.start(activity, args);
                                    activity.finish();
                                }
                            } catch (Exception exc) {
                                activity.setResult(Activity.RESULT_FIRST_USER);
                                activity.finish();
                            }

                        }
                    });
                    dialog.show();
                }
            });
            args = new Bundle();
            // The web view receives the buy info under KEY_AVN_BUY and the chosen plan name as
            // "title".
            args.putSerializable(com.galmebex.core.constants.Constants.KEY_AVN_BUY, info);
            args.putString("title", packageName);
            intent.putExtras(args);
            startActivity(intent);
        }
    }

    @Override
    public void onAvnFreeTrial(final Candidate user) {
        try {
            // Copies the five plan fields from the server reply into the session user and persists
            // them. With a null reply, user.getSubscriptionId() throws before any field is set,
            // and the swallowed exception leaves the session unchanged.
            Candidate user_session = SessionManager.getSession().getUser();
            user_session.setSubscriptionId(user.getSubscriptionId());
            user_session.setPackageStatus(user.getPackageStatus());
            user_session.setPlanCode(user.getPlanCode());
            user_session.setPlanDesc(user.getPlanDesc());
            user_session.setPlanRenewNow(user.getPlanRenewNow());
            SessionManager.getInstance().commit();
        } catch (Exception e) {

        }
        final String strTitle = "", strMessage = getString(R.string.msg_trial_congrats);
        LovelyStandardDialog dialog = new LovelyStandardDialog(activity)
                .setCancelable(false)
                .setTitle(strTitle)
                .setTopViewShowHide(View.GONE)
                .setMessage(strMessage).setPositiveButtonColor(getResources().getColor(R.color.colorPrimary));
        dialog.setPositiveButton(getResources().getString(R.string.dialog_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null reply (the presenter's error path), or an empty or expired status, means
                // there is no usable plan, so OK only closes the screen. Example: a reply whose
                // status equals STR_TRIAL_EXPIRE finishes without routing.
                if (user == null || Utils.isEmpty(user.getPackageStatus()) || user.getPackageStatus().equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.STR_TRIAL_EXPIRE) || user.getPackageStatus().equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.STR_LIVE_EXPIRE)) {
                    activity.finish();
                    return;
                }
                try {
                    if (NETWORK_TYPE.equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.SEEKING)) {
                        jobPresenter.getFeedByJobRequest(baseContact.getJobRequestId());
                    } else if (NETWORK_TYPE.equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.HIRING)) {
                        args = new Bundle();
                        args.putString(Constants.ACTION_NETWORK_PROFILE.KEY_NETWORK_TYPE, NETWORK_TYPE);
                        args.putSerializable(Constants.ACTION_NETWORK_PROFILE.KEY_BASE_CONTACT, baseContact);
                        // Passes the reply rather than the original candidate, so the next screen
                        // sees the new plan status.
                        args.putSerializable(Constants.ACTION_NETWORK_PROFILE.KEY_CANDIDATE, user);
                        ProfileJobPostListActivity.start(activity, args);
                    }
                } catch (Exception exc) {
                    activity.setResult(Activity.RESULT_FIRST_USER);
                    activity.finish();
                }
                // Finishes on every path past the status check, including right after the SEEKING
                // feed request is sent.
                activity.finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onFeedByJobPost(CardData cardData) {
        notificationId = cardData.getObjectId();
        // Kept for the follow-up callbacks, which all read this field rather than a parameter.
        this.cardData = cardData;
        // Only the four job post types are handled, and any other type does nothing; a valid card
        // then asks for its feed status.
        switch (cardData.getType()) {
            case "CANDIDATE_JOB_POST":
            case "CANDIDATE_JOB_POST_REFERRAL":
            case "MANAGER_JOB_POST":
            case "MANAGER_JOB_POST_REFERRAL":
                if (!cardData.isInvalid()) {
                    openRefereMoreScreen(cardData);
                } else {
                    if (!cardData.isInvalid()) {
                        Bundle extras = new Bundle();
                        extras.putString("newsSource", "NOTIFICATION");
                        extras.putString("source", "notification_screen");
                        extras.putSerializable("REFRRAL_REQUEST", cardData);
                        ReferralRequestActivity.startActivityForResult(activity, extras);

                        activity.finish();
                    }
                }
                break;
        }
    }

    private void openRefereMoreScreen(CardData cardData) {
        try {
            // A job post id that is null or the text "null" means the card belongs to a job
            // request, so the request's status is fetched instead; exceptions are dropped.
            if (cardData.getJobPostId() != null && !cardData.getJobPostId().equals("null"))
                jobPresenter.getJobPostFeedStatus(cardData.getJobPostId());
            else jobPresenter.getJobRequestFeedStatus(cardData.getJobRequestId());
        } catch (Exception e) {
        }
    }

    @Override
    public void onFeedActionStatusReceived(FeedActionEnum feedActionEnum) {
        // A null status does nothing.
        if (feedActionEnum != null) {
            switch (feedActionEnum) {
                case REFERRED:
                    try {
                        // Uses the same null-or-"null" rule as openRefereMoreScreen: job post
                        // history is fetched BY_MANAGER, job request history BY_CANDIDATE.
                        if (cardData.getJobPostId() != null && !cardData.getJobPostId().equals("null"))
                            jobPresenter.getReferralHistory(cardData.getJobPostId(), "BY_MANAGER");
                        else
                            jobPresenter.getReferralHistory(cardData.getJobRequestId(), "BY_CANDIDATE");
                    } catch (Exception e) {
                    }
                    break;
                case REMIND_LATER:
                    showNotificationDialog(getString(R.string.reminder_feed_action));
                    break;
                case MANAGER_JOB_ACCEPT:
                    askAppLaunch(getString(R.string.feed_action_text_jobrequest_acceted));
                    break;
                case CANT_HELP:
                    showNotificationDialog(getString(R.string.cant_help));
                    break;
                case CANDIDATE_JOB_APPLY:
                    // Parses the card's notification payload as a manager job post and looks up
                    // the object behind its link id.
                    ChatNotification chatNotification = ChatNotification.parseManagerJobPost(cardData.getNotificationData());
                    jobPresenter.getObjectId(chatNotification.getLinkId());
                    break;
            }
        }
    }

    @Override
    public void onReferralHistoryReceived(ReferralHistory referralHistory) {
        // A null history opens nothing.
        if (referralHistory != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("referral_history", referralHistory);
            UpdatesActivity.start(activity, bundle);
        }
    }

    @Override
    public void onNoReferralHistoryFound(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }


    private void askAppLaunch(String msg) {
        DialogTakeActionOrCancel.showDialog(getFragmentManager(), "TAG", msg, "LAUNCH APP").setListener(new DialogTakeActionOrCancel.ActionListener() {
            @Override
            public void onTakeAction() {
                // An implicit intent by action name; when no installed app handles it, the
                // ActivityNotFoundException is caught and a toast is shown.
                Intent launchIntent = new Intent("com.package.name.HiringApp");
                try {
                    startActivity(launchIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "APP NOT FOUND", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void showNotificationDialog(String msg) {
        // Dismissing only closes the dialog, since the listener does nothing.
        SimpleMessageAndDismissDialog.showDialog(getFragmentManager(), TAG, msg).setDismissListener(new SimpleMessageAndDismissDialog.DismissListener() {
            @Override
            public void onDismissClick() {
            }
        });
    }

    @Override
    public void onNoFeedActionStatusReceived() {
        // With no feed action recorded, opens the referral request screen for the stored card and
        // closes this one.
        Bundle extras = new Bundle();
        extras.putString("newsSource", "NOTIFICATION");
        extras.putString("source", "notification_screen");
        extras.putSerializable("REFRRAL_REQUEST", cardData);
        ReferralRequestActivity.startActivityForResult(activity, extras);

        activity.finish();
    }

    @Override
    public void onObjectPostReceived(JobPostApplication jobPostApplication) {
        Bundle bundle = new Bundle();
        // Chat metadata ties the chat to the job application returned for the link and marks it as
        // a manager post from the notification screen; the same referral extras used in
        // onNoFeedActionStatusReceived go with it.
        ChatMetaData chatMetaData = new ChatMetaData();
        chatMetaData.setJobType("MANAGER_POST");
        chatMetaData.setJobApplicationId(jobPostApplication.getObjectId());
        chatMetaData.setSource("notification_screen");
        bundle.putSerializable("chat_meta_data", chatMetaData);
        bundle.putString("CHAT_SOURCE", "notification");

        bundle.putString("newsSource", "NOTIFICATION");
        bundle.putString("source", "notification_screen");
        bundle.putSerializable("REFRRAL_REQUEST", cardData);
        ReferralRequestActivity.startActivityForResult(activity, bundle);

        activity.finish();
    }
}
