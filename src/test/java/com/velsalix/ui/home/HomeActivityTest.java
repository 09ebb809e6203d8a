/*
 * Runs HomeActivity under Robolectric against a local backend: from the launcher, from tapped
 * pushes, from a new intent and after recreation. It checks the tabs, chat start-up, notification
 * routing, the update dialog and the answer to the contact permission. setUp seeds the signed-in
 * user with a city, marks the profile details updated, commits the session and grants the
 * permissions Home asks for. Push tests hand a RemoteMessage to FCMMessagingService, read the
 * intent saved in notification 1000 and follow it. raviSendsAJobRequest and settleForDialog are
 * shared by several tests.
 */
package com.velsalix.ui.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galmebex.core.chat.helpers.ChatHelper;
import com.galmebex.core.chat.ChatMetaData;
import com.galmebex.ui.base.activity.ContactSyncPermissionActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.velsalix.R;
import com.velsalix.AppHost;
import com.velsalix.backend.BackendServer;
import com.velsalix.backend.Http;
import com.velsalix.backend.CallerIdSeed;
import com.velsalix.backend.FeedSeed;
import com.velsalix.core.Constants;
import com.velsalix.core.gcm.FCMMessagingService;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.chat.ChatActivity;
import com.velsalix.ui.notification.NotificationActivity;
import com.velsalix.ui.referral.refer_more.ReferMoreActivity;
import com.velsalix.ui.referral.request.ReferralRequestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Backend for the current test; the seed helpers and Http.call write into it.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.start();
        // Home is reached only signed in, the profile wizard done: its tabs need the user
        long me = FeedSeed.user(backend, "9000000001", "Asha Rao");
        CallerIdSeed.city(backend, me, "Pune", "India");
        // ... as the wizard's last step leaves it: details updated
        AppHost.signIn(me, "Asha Rao").setDetailsUpdated(true);
        // The session is committed after the flag is set, so the change is kept for the launches
        // that follow.
        SessionManager.getInstance().commit();
        AppHost.grantHomePermissions();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void signedInUserGoesFromTheLauncherToHomeWhoseFirstTabShows() throws Exception {
        // From the launcher, the intent started within 10 s must be HomeActivity's; follow then
        // starts Home from it.
        AppHost.launcher();
        Intent next = AppHost.waitForStarted(10000);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = (HomeActivity) AppHost.follow(next);
        // The pager and the tab strip both start on index 0, the feed tab.
        assertEquals(0, home.viewPager.getCurrentItem());
        assertEquals(0, home.tabLayout.getSelectedTabPosition());
        assertTrue(home.feedTab.getView().findViewById(R.id.list_feed).isShown());
        assertTrue(AppHost.screen(home).contains(home.getString(R.string.home_tab_feed)));
    }

    @Test
    public void homeStartsTheChatSessionThatTheTabsChatButtonsNeed() throws Exception {
        AppHost.launch(HomeActivity.class, new Intent());
        // runServices is called inside the polled condition, once on each round of the wait. Its
        // checked exception is wrapped because the lambda cannot throw it.
        assertTrue(AppHost.waitFor(() -> {
            try {
                AppHost.runServices();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return ChatHelper.getInstance() != null && ChatHelper.getInstance().isChatStarted();
        }, 10000));
        // ChatHelper is reached through a static getInstance, so the started chat is destroyed
        // here rather than left for later tests.
        ChatHelper.getInstance().destroyChatHelper();
    }

    @Test
    public void aTappedPushWithRedirectToInAppNotificationOpensTheNotificationList() throws Exception {
        long ravi = FeedSeed.user(backend, "9000000002", "Ravi Kumar");
        // The request must reach the signed-in user's notifications before the push arrives; the
        // list opened later is expected to hold exactly that one item.
        raviSendsAJobRequest(ravi);
        // the push as the system hands it over, and the intent its notification opens
        Map<String, String> data = new HashMap<>();
        data.put("type", "CANDIDATE_JOB_POST_REFERRAL_APPROVAL");
        // The message is JSON whose notificationData field is itself a JSON string, here an empty
        // object.
        data.put("message", "{\"notificationData\":\"{}\"}");
        Robolectric.setupService(FCMMessagingService.class).onMessageReceived(new RemoteMessage("push", data));
        NotificationManager nm = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The test reads notification id 1000; its content intent holds the intent a tap would
        // send.
        Intent tap = shadowOf(shadowOf(nm).getNotification(1000).contentIntent).getSavedIntent();
        assertEquals("IN_APP_NOTIFICATION", tap.getStringExtra("REDIRECT_TO"));

        // Following the tap must lead to NotificationActivity, whose list then shows the one
        // notification from the job request.
        AppHost.follow(tap);
        Intent next = AppHost.waitForStarted(5000);
        assertEquals(NotificationActivity.class.getName(), next.getComponent().getClassName());
        Activity list = AppHost.follow(next);
        RecyclerView items = list.findViewById(R.id.list_notification);
        assertTrue(AppHost.waitFor(() -> items.getAdapter().getItemCount() == 1, 5000));
        assertTrue(AppHost.screen(list), AppHost.screen(list).contains("Ravi is looking for a new job. Can you help?"));
    }

    @Test
    public void aNewProcessReachesReferMoreFromTheUpdatesScreenWithTheContactsListed() throws Exception {
        // me is the id of the user that setUp signed in.
        long me = SessionManager.getSession().getUser().getObjectId();
        long ravi = FeedSeed.user(backend, "9000000002", "Ravi Kumar");
        long meera = FeedSeed.user(backend, "9000000003", "Meera Nair");
        // This user is not among me's contacts until the sync call below lists its number.
        FeedSeed.user(backend, "9000000004", "Sam Lee");
        FeedSeed.contacts(backend, ravi, me);
        long job = FeedSeed.jobRequest(backend, ravi, "Engineer");
        // me refers meera on ravi's request, so the feed's first card opens the updates of that
        // referral.
        Http.call(backend, "POST", "api/v1/candidates/" + me + "/job-requests/" + job + "/refer?contactIds=" + meera, null).close();
        // The synced entry is named Sam, yet the picker is expected to show the full name seeded
        // for that number.
        Http.call(backend, "POST", "api/v1/candidates/" + me + "/sync-contacts", "[{\"name\":\"Sam\",\"phone\":\"9000000004\"}]").close();

        AppHost.launcher();
        HomeActivity home = (HomeActivity) AppHost.follow(AppHost.waitForStarted(10000));
        RecyclerView cards = home.feedTab.getView().findViewById(R.id.list_feed);
        assertTrue(AppHost.waitFor(() -> cards.findViewHolderForAdapterPosition(0) != null, 5000));
        // Earlier starts are cleared so that waitForStarted returns the intent this click starts.
        shadowOf(AppHost.app()).clearNextStartedActivities();
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_activity).performClick();
        Activity updates = AppHost.follow(AppHost.waitForStarted(5000));
        updates.findViewById(R.id.btn_refer_more).performClick();
        Intent next = AppHost.waitForStarted(5000);
        assertEquals(ReferMoreActivity.class.getName(), next.getComponent().getClassName());
        ReferMoreActivity picker = (ReferMoreActivity) AppHost.follow(next);
        RecyclerView contacts = picker.findViewById(R.id.list_contacts);
        // Up to 100 rounds, each moving the looper clock 100 ms and sleeping 20 ms: at most 10 s
        // of app time for the picker's list to get any entry.
        for (int i = 0; i < 100 && contacts.getAdapter().getItemCount() == 0; i++) {  // the list loads after a delay
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(AppHost.screen(picker), AppHost.screen(picker).contains("Sam Lee"));
    }

    @Test
    public void aTappedStatusUpdatePushOpensTheChatOfThatApplication() throws Exception {
        long ravi = FeedSeed.user(backend, "9000000002", "Ravi Kumar");
        Map<String, String> data = new HashMap<>();
        data.put("type", "JOB_APPLICATION_STATUS_UPDATED");
        // The message names application 42, a status, and a job post whose postedBy is ravi.
        data.put("message", "{\"objectId\":42,\"jobApplicationStatus\":\"INTERVIEWING\",\"jobPost\":{\"jobTitle\":\"Designer\",\"postedBy\":{\"objectId\":" + ravi + "}}}");
        Robolectric.setupService(FCMMessagingService.class).onMessageReceived(new RemoteMessage("push", data));
        NotificationManager nm = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Following the saved content intent must start ChatActivity for application 42.
        AppHost.follow(shadowOf(shadowOf(nm).getNotification(1000).contentIntent).getSavedIntent());
        Intent next = AppHost.waitForStarted(5000);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        ChatMetaData chat = (ChatMetaData) next.getSerializableExtra("chat_meta_data");
        assertEquals(42, chat.getJobApplicationId());
        assertEquals("MANAGER_POST", chat.getJobType());  // Ravi posted the job: the manager's application
    }

    @Test
    public void theRespondExtraOnANewIntentSelectsTheJobRequestsTabOnItsRespondPage() throws Exception {
        long ravi = FeedSeed.user(backend, "9000000002", "Ravi Kumar");
        raviSendsAJobRequest(ravi);
        // Home is built with a controller rather than launched, so that newIntent can later be
        // delivered to this same instance.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(AppHost.app(), HomeActivity.class)).setup();
        HomeActivity home = controller.get();
        assertEquals(0, home.viewPager.getCurrentItem());

        // from the notification list, the request's screen; applying there ends in openRespond
        Activity list = AppHost.launch(NotificationActivity.class, new Intent(AppHost.app(), NotificationActivity.class));
        RecyclerView items = list.findViewById(R.id.list_notification);
        assertTrue(AppHost.waitFor(() -> items.getAdapter().getItemCount() == 1, 5000));
        // Cleared so that the intent read next is the one the card click starts.
        shadowOf(AppHost.app()).clearNextStartedActivities();
        items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_activity).performClick();
        ReferralRequestActivity request = (ReferralRequestActivity) AppHost.follow(AppHost.waitForStarted(5000));
        // Cleared again so that the intent read next comes from openRespond.
        shadowOf(AppHost.app()).clearNextStartedActivities();
        // openRespond is called directly on the request screen; the intent it starts must target
        // HomeActivity.
        request.openRespond();
        Intent respond = AppHost.waitForStarted(5000);
        assertEquals(HomeActivity.class.getName(), respond.getComponent().getClassName());

        // Home is singleTask: the running one gets the intent
        controller.newIntent(respond);
        // Runs pending main-looper work before the pager positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The outer pager must sit on the job requests tab, found by its index in tabs, and the
        // inner pager on the RESPOND page.
        assertEquals(home.tabs.indexOf(home.jobRequestsTab), home.viewPager.getCurrentItem());
        ViewPager pages = home.jobRequestsTab.getView().findViewById(R.id.pager_job_request);
        assertEquals(Constants.JOB_REQUEST_FRAGMENT.RESPOND, pages.getCurrentItem());
    }

    /** A recreated Home (a rotation) drives the tabs it shows: the feed's "Complete your profile" card opens More. */
    @Test
    public void aRecreatedHomeDrivesTheTabsItShows() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(AppHost.app(), HomeActivity.class)).setup();
        // recreate rebuilds the activity as a rotation would. get then returns the new instance,
        // whose feed tab must be attached again.
        controller.recreate();
        HomeActivity home = controller.get();
        assertTrue(home.feedTab.isAdded());
        RecyclerView feed = home.feedTab.getView().findViewById(R.id.list_feed);
        // In Home, the card at feed position 1 switches Home's own pager to the More tab instead
        // of starting an activity.
        assertTrue(AppHost.waitFor(() -> feed.findViewHolderForAdapterPosition(1) != null, 5000));
        feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.completeProfileFeedItem).performClick();
        assertEquals(home.tabs.indexOf(home.moreTab), home.viewPager.getCurrentItem());
    }

    /** Ravi's own action, as his app calls it (JobAPI): his job request reaches Asha's notifications. */
    private void raviSendsAJobRequest(long ravi) throws Exception {
        // Creates the request on the server and then asks it to notify the signed-in user. The
        // request id goes into the path and the user's id into contactIds.
        long job = FeedSeed.jobRequest(backend, ravi, "Engineer");
        long me = SessionManager.getSession().getUser().getObjectId();
        Http.call(backend, "POST", "api/v1/candidates/job-requests/" + job + "/send-notifications?contactIds=" + me, null).close();
    }

    @Test
    public void startedWithNoExtrasFetchesConfigurationAndAsksForANewerVersion() throws Exception {
        // Config for jobs with VERSION_CODE 100. The next test uses 0 with the same texts and
        // expects no dialog, so this value alone decides whether the update dialog shows.
        backend.config().add("jobs", forceUpdate("100"));
        // as the wizard's last step does: HomeActivity.start(activity, getIntent().getExtras()), extras null
        Activity wizard = AppHost.launch(Activity.class, new Intent());
        // start is given null extras, the case under test; the intent it starts is read from the
        // wizard's shadow.
        HomeActivity.start(wizard, null);
        Intent started = shadowOf(wizard).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        Activity home = AppHost.follow(started);
        // Home's tab strip must be on screen before the dialog is checked.
        assertTrue(home.findViewById(R.id.tab_home).isShown());

        // Waits out the configuration request and returns the message dialog that is still
        // showing.
        Dialog dialog = settleForDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please update", ((TextView) dialog.findViewById(R.id.ld_message)).getText().toString());
    }

    @Test
    public void noDialogWhenTheAppIsUpToDate() throws Exception {
        // With VERSION_CODE 0, no dialog with a message may be left showing.
        backend.config().add("jobs", forceUpdate("0"));
        AppHost.launch(HomeActivity.class, new Intent());
        assertNull(settleForDialog());
    }

    @Test
    public void deniedContactPermissionIsToldAndTheScreenStays() throws Exception {
        Activity home = AppHost.launch(HomeActivity.class, new Intent());
        // The result is delivered by hand, with the contact sync request code and a denial for
        // READ_CONTACTS.
        home.onRequestPermissionsResult(ContactSyncPermissionActivity.CONTACT_SYNC_PERMISSION_REQUEST,
                new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(home.getString(R.string.home_contact_sync_denied), ShadowToast.getTextOfLatestToast());
        // A denial only shows the toast; the activity keeps running.
        assertTrue(!home.isFinishing());
    }

    /**
     * Builds the jobs config entry: title, message, button labels and VERSION_CODE, all as
     * strings. The shown dialog's message must match the MESSAGE value.
     */
    private static JsonObject forceUpdate(String versionCode) {
        JsonObject jobs = new JsonObject();
        jobs.addProperty("TITLE", "New version");
        jobs.addProperty("MESSAGE", "Please update");
        jobs.addProperty("BTN_YES", "Update");
        jobs.addProperty("BTN_NO", "Exit");
        jobs.addProperty("VERSION_CODE", versionCode);
        return jobs;
    }

    /** Runs the main looper until the configuration reply has come (progress hidden); the dialog with a message then shown, or null. */
    private static Dialog settleForDialog() throws InterruptedException {
        // Runs at most 60 rounds of idle plus a 50 ms sleep. It stops early only when the latest
        // dialog exists and is hidden, as the progress dialog is once the reply is in. If the
        // latest dialog is a message dialog still showing, all 60 rounds run.
        for (int i = 0; i < 60 && (ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().isShowing()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Returns the first dialog that is still showing and has an ld_message view. With none, it
        // returns null, which the up-to-date case expects.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.ld_message) != null) {
                return d;
            }
        }
        return null;
    }
}
