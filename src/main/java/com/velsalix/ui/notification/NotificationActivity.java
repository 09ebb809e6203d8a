/*
 * Runs the notification list screen on top of an inherited base activity. It connects the list
 * fragment to a local NotificationPresenter and sends each tapped card to a screen picked by the
 * card's type string. On creation it asks a ConfigurationPresenter for configuration, and a
 * force-update check runs when that configuration arrives. The base class must report the fragment
 * through onNotificationFragmentAdded before any card is tapped, because tapping and expiring both
 * use the stored fragment. Result codes from screens opened here are passed on as this screen's
 * own result to whoever started it.
 */
package com.velsalix.ui.notification;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.velsalix.R;
import com.velsalix.ui.chat.ChatActivity;
import com.velsalix.ui.double_opt_in.DoubleOptInDeclineActivity;
import com.velsalix.ui.double_opt_in.DoubleOptInRequestActivity;
import com.velsalix.ui.profile.others_profile.OthersProfileActivity;
import com.velsalix.ui.referral.request.ReferralRequestActivity;
import com.galmebex.core.chat.ChatMetaData;
import com.galmebex.core.model.card_models.ChatNotification;
import com.galmebex.core.model.user_model.Configuration;
import com.galmebex.core.util.Utils;
import com.galmebex.ui.cards.model.CardData;
import com.galmebex.ui.contacts.OnUserClickListener;
import com.galmebex.ui.dialog.SimpleMessageAndDismissDialog;
import com.galmebex.ui.home.ConfigurationContract;
import com.galmebex.ui.home.ConfigurationPresenter;
import com.galmebex.ui.notification.NotificationFragment;

public class NotificationActivity extends com.galmebex.ui.notification.NotificationActivity
        implements OnUserClickListener<Long>, ConfigurationContract.View {

    /**
     * Holds the extras for the most recent card launch. Every branch that opens a screen puts a
     * new Bundle here, so no keys carry over between taps.
     */
    Bundle args;

    private static final String TAG = NotificationActivity.class.getSimpleName();
    NotificationFragment notificationFragment;
    NotificationPresenter presenter;

    /**
     * Set from the shared Configuration instance in onCreate. The configuration passed to
     * onConfigurationReceived shadows this field and is not stored in it.
     */
    public Configuration config;
    public ConfigurationPresenter configPresenter;
    int RC_FILE_PICKER_PERM = 321;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shows the up arrow, whose tap comes back as android.R.id.home in onOptionsItemSelected.
        // This call is marked restricted, which is why onCreate suppresses the RestrictedApi lint.
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        configPresenter = new ConfigurationPresenter(this);
        config = Configuration.getInstance();
        // The answer comes back asynchronously through onConfigurationReceived, which hides the
        // progress indicator.
        configPresenter.getConfiguration();
    }

    @Override
    public void onConfigurationReceived(Configuration config) {
        hideProgress();
        // Uses the configuration passed in, not the config field, so the check always sees the
        // newly received jobs value.
        Utils.checkForceUpdate(this, config.getJobs(),R.mipmap.ic_launcher);
    }

    @Override
    public void onNotificationFragmentAdded(NotificationFragment notificationFragment) {
        // The presenter's constructor calls setPresenter on the fragment, so building it here is
        // what links the fragment to loading and expiry. The fragment is also kept, because
        // expireNotification is called on it later.
        presenter = new NotificationPresenter(notificationFragment);
        notificationFragment.setOnUserClickListener(this);
        this.notificationFragment = notificationFragment;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, NotificationActivity.class);
        // Any result code this screen later sets in onActivityResult reaches the caller's
        // onActivityResult under this request code.
        activity.startActivityForResult(intent, 228);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isActionHandled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                // Items other than the up arrow go to the base class, and its answer is returned
                // as whether the item was handled.
                isActionHandled = super.onOptionsItemSelected(item);
        }
        return isActionHandled;
    }

    @Override
    public void onNotificationClick(CardData card) {
        String cardType = card.getType();
        Utils.sout("CardType in NotificationActivity: " + cardType);
        // Card types not listed below match no branch, so tapping such a card does nothing.
        switch (cardType) {
            case "CANDIDATE_JOB_POST":
            case "MANAGER_JOB_POST":
            case "CANDIDATE_JOB_POST_REFERRAL":
            case "MANAGER_JOB_POST_REFERRAL":
                // Invalid or expired job-post cards only show the expired dialog. The card is
                // expired in the list when that dialog is dismissed.
                if (card.isInvalid() || card.isExpired()) {
                    showNotificationExpiredDialog(card.getObjectId());
                } else {
                    args = new Bundle();
                    args.putString("newsSource", "NOTIFICATION");
                    // The whole card is serialized under this key. The two double opt-in branches
                    // below use the same key.
                    args.putSerializable("REFRRAL_REQUEST", card);
                    args.putString("source", "notification_screen");
                    ReferralRequestActivity.startActivityForResult(this, args);
                }
                break;
            // Accepted manager jobs skip the invalid/expired check. The card is expired straight
            // away, and the link id parsed from its notification data becomes the chat's job
            // application id.
            case "MANAGER_JOB_ACCEPT":
                notificationFragment.expireNotification(card.getObjectId());
                ChatNotification chatNotification = ChatNotification.parseManagerJobPost(card.getNotificationData());
                Intent intent = new Intent(this, ChatActivity.class);
                ChatMetaData chatMetaData = new ChatMetaData();
                chatMetaData.setJobType("CANDIDATE_POST");
                chatMetaData.setJobApplicationId(chatNotification.getLinkId());
                chatMetaData.setNotificationId(card.getObjectId());
                Bundle extras = new Bundle();
                extras.putSerializable("chat_meta_data", chatMetaData);
                extras.putString("CHAT_SOURCE", "Notification");
                intent.putExtras(extras);
                // The chat screen is opened from the extras bundle, with the chat metadata under
                // "chat_meta_data" and the source under "CHAT_SOURCE".
                ChatActivity.start(this, extras);
                break;
            case "CANDIDATE_JOB_POST_REFERRAL_APPROVAL":
                // Same expiry gate as the job-post branch; a usable card opens the double opt-in
                // request screen.
                if (card.isInvalid() || card.isExpired()) {
                    showNotificationExpiredDialog(card.getObjectId());
                } else {
                    args = new Bundle();
                    args.putString("SOURCE", "notification");
                    args.putSerializable("REFRRAL_REQUEST", card);
                    DoubleOptInRequestActivity.start(this, args);
                }
                break;

            case "CANDIDATE_JOB_POST_REFERRAL_DECLAINED":
                // Same expiry gate; a usable card opens the double opt-in decline screen.
                if (card.isInvalid() || card.isExpired()) {
                    showNotificationExpiredDialog(card.getObjectId());
                } else {
                    args = new Bundle();
                    args.putString("SOURCE", "notification");
                    args.putSerializable("REFRRAL_REQUEST", card);
                    DoubleOptInDeclineActivity.start(this, args);
                }
                break;
        }
    }

    public void openReferMoreActivity(CardData card) {
    }


    /**
     * The card is expired only when the user taps dismiss on this dialog, so it stays in the list
     * while the message is open.
     */
    public void showNotificationExpiredDialog(Long cardId) {
        SimpleMessageAndDismissDialog.showDialog(getSupportFragmentManager(), TAG, getResources().getString(R.string.this_request_has_expired))
                .setDismissListener(new SimpleMessageAndDismissDialog.DismissListener() {
                    @Override
                    public void onDismissClick() {
                        notificationFragment.expireNotification(cardId);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Copies the child's result code before the base class handles it, so the caller of
        // start() gets that code when this screen finishes. The request code and data are not
        // checked or forwarded.
        setResult(resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(ConfigurationContract.Presenter presenter) {

    }

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void onException(String errorMessage) {

    }

    @Override
    public void onUserClick(Long userId) {
        Utils.sout("1_Pra. NotificationActivity");
        // Opens the profile of the user whose id the list reported on a user tap.
        OthersProfileActivity.start(this, userId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
