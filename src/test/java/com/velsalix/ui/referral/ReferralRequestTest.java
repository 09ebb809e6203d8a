/*
 * Drives the referral request screen end to end under Robolectric against a seeded backend. Each
 * test starts the backend and seeds three users, their contacts and a job request. It signs in as
 * Asha and registers a phone-book provider holding Ravi's and Sam's numbers. Tests reach the
 * screen the way the app does, from a feed card, a notification or a deep link. They press its
 * buttons, then check what the backend stored, the result the screen finished with, and the
 * screens that open next. Shared helpers drive the main looper, dialogs, the file chooser result
 * and S3 transfer services by hand.
 */
package com.velsalix.ui.referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.accounts.Account;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import android.provider.ContactsContract;
import android.provider.OpenableColumns;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.google.gson.JsonObject;
import com.velsalix.AppHost;
import com.velsalix.R;
import com.velsalix.backend.BackendServer;
import com.velsalix.backend.Http;
import com.velsalix.backend.FeedSeed;
import com.velsalix.backend.ReferralSeed;
import com.velsalix.core.Constants;
import com.velsalix.core.contact_sync.PhoneBookProvider;
import com.velsalix.ui.feed.FeedActivity;
import com.velsalix.ui.home.HomeActivity;
import com.velsalix.ui.notification.NotificationActivity;
import com.velsalix.ui.referral.history.ReferralHistoryFragment;
import com.velsalix.ui.referral.history.ReferralHistoryPresenter;
import com.velsalix.ui.referral.updates.UpdatesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;


import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The referral request screen, opened from a contact's card in the feed, and its actions. */
@RunWith(RobolectricTestRunner.class)
public class ReferralRequestTest {
    /**
     * Started again in each setUp, so ids, referrals and applications begin empty for every test.
     */
    private BackendServer backend;
    /**
     * Plain HTTP client used only to download stored résumé URLs and count their bytes.
     */
    private final OkHttpClient http = new OkHttpClient();
    /**
     * Backend ids of the three seeded users and of Ravi's job request, set in setUp.
     */
    private long asha, ravi, sam, job;

    @Before
    public void setUp() throws Exception {
        // The backend must exist before any seeding, and the seeds must exist before signing in
        // and opening screens.
        backend = AppHost.start();
        asha = FeedSeed.user(backend, "9000000001", "Asha Rao");
        ravi = FeedSeed.user(backend, "9000000002", "Ravi Kumar");
        sam = FeedSeed.user(backend, "9000000003", "Sam Lee");
        // Ravi's network holds Asha and Asha's holds Ravi and Sam, which is how Ravi's request
        // reaches Asha's feed and Sam can be offered as a contact to refer.
        FeedSeed.contacts(backend, ravi, asha);
        FeedSeed.contacts(backend, asha, ravi, sam);
        job = FeedSeed.jobRequest(backend, ravi, "Engineer");
        AppHost.signIn(asha, "Asha Rao");
        // Granted up front because opening the screen triggers a contact sync that reads contacts,
        // sync settings, phone state and the call log.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_SYNC_SETTINGS, Manifest.permission.WRITE_SYNC_SETTINGS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        ContentResolver.setMasterSyncAutomatically(true);
        // Registered under the system contacts authority, so the app's phone-book queries reach
        // this provider. Asha's own number is left out.
        PhoneBookProvider phoneBook = Robolectric.setupContentProvider(PhoneBookProvider.class, ContactsContract.AUTHORITY);
        phoneBook.add("Ravi Kumar", "9000000002");
        phoneBook.add("Sam Lee", "9000000003");
    }

    @After
    public void tearDown() {
        // Stops the host started in setUp, so the next test's backend starts fresh.
        AppHost.stop();
    }

    /** Opens the contact's job request from its card in the feed, as the feed does. */
    private Activity openFromFeed() throws Exception {
        FeedActivity feed = AppHost.launch(FeedActivity.class, new Intent(AppHost.app(), FeedActivity.class));
        RecyclerView list = feed.findViewById(R.id.list_feed);
        // Waits up to five seconds for the feed to bind its first card. Clicking before then would
        // find no view holder.
        assertTrue(AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null, 5000));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_activity).performClick();
        // The card starts an activity through an intent; follow builds the started activity from
        // it so the test can drive it.
        Activity screen = AppHost.follow(AppHost.waitForStarted(5000));
        assertTrue(AppHost.waitFor(() -> AppHost.screen(screen).contains("Ravi, from your network, is looking for a new job"), 5000));
        Account account = Constants.SyncContactAccount.getAccount();  // the sync that the screen asked for
        // Runs the sync with the extras the screen put in its sync request, read from the shadow
        // resolver's status for that account and authority. The backend contacts are then in place
        // before any test uses them.
        AppHost.runContactSync(account, ShadowContentResolver.getStatus(account, "com.velsalix.provider.contact").syncExtras);
        return screen;
    }

    /** Lets the app's clock run (its delayed messages come due) until the condition holds, up to a minute of it. */
    private static boolean passTime(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 600 rounds of 100 ms looper time, which is one minute of app clock. The 25 ms
        // real sleep lets background threads deliver results between rounds.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(25);
        }
        // Checked once more after the loop, so a condition met on the last round still returns
        // true.
        return condition.getAsBoolean();
    }

    /** The list's row that shows the name. */
    private static android.view.View row(RecyclerView list, String name) {
        // Scans only the rows the RecyclerView has laid out, not its whole adapter, so the row
        // must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView text = list.getChildAt(i).findViewById(R.id.txt_user_name);
            // Matches on a prefix, so a row whose name text goes on after the name, or a longer
            // name, also matches.
            if (text != null && text.getText().toString().startsWith(name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    /** Waits for a dialog that holds the view, and returns the view. */
    private static android.view.View inDialog(int id) throws InterruptedException {
        // Looks only at the latest dialog. A dialog shown earlier that holds the id is ignored
        // once another has opened.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(id) != null, 5000));
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void referringAContactIsStoredAndShowsInTheHistoryAndTheUpdates() throws Exception {
        Activity screen = openFromFeed();
        // The button starts the contact picker for a result, and the shadow records it instead of
        // running it.
        screen.findViewById(R.id.btn_refer_next).performClick();
        ShadowActivity.IntentForResult referMore = shadowOf(screen).getNextStartedActivityForResult();
        Activity more = AppHost.follow(referMore.intent);
        // The captured intent is the key that receiveResult uses later to return the picker's
        // result to this screen.
        RecyclerView contacts = more.findViewById(R.id.list_contacts);
        // the synced contacts from the backend replace the phone book's (an app user's shows the app's mark)
        assertTrue(passTime(() -> contacts.findViewHolderForAdapterPosition(0) != null
                && contacts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_on_velsalix).getVisibility() == android.view.View.VISIBLE));
        row(contacts, "Sam Lee").performClick();
        // Selecting Sam and then pressing the Done menu item opens a confirmation dialog. Its OK
        // button sends the referral and finishes the picker.
        shadowOf(more).clickMenuItem(R.id.item_done);
        inDialog(R.id.btn_ok).performClick();
        assertTrue(more.isFinishing());
        // Robolectric does not carry results between activities, so the picker's result code and
        // intent are handed back to the screen by hand.
        shadowOf(screen).receiveResult(referMore.intent, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("ACTION_TAKEN", shadowOf(screen).getResultIntent().getAction());

        // the history tells of it (its fragment has no host in the app: a bare activity hosts it)
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme must be set before setup, because AppCompatActivity requires an AppCompat
        // theme when it is created.
        c.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = c.setup().get();
        ReferralHistoryFragment history = new ReferralHistoryFragment();
        new ReferralHistoryPresenter(history);
        // commitNow attaches the fragment synchronously, so its views exist before the wait for
        // the history text starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, history).commitNow();
        assertTrue(AppHost.waitFor(() -> AppHost.screen(host).contains("You referred Ravi to Sam for a new job"), 5000));

        // the card in the feed now opens the updates of the referral, which show it
        shadowOf(AppHost.app()).clearNextStartedActivities();
        FeedActivity feed = AppHost.launch(FeedActivity.class, new Intent(AppHost.app(), FeedActivity.class));
        RecyclerView cards = feed.findViewById(R.id.list_feed);
        assertTrue(AppHost.waitFor(() -> cards.findViewHolderForAdapterPosition(0) != null, 5000));
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_activity).performClick();
        Intent next = AppHost.waitForStarted(5000);
        // After the referral, the same card opens UpdatesActivity instead of the request screen,
        // which shows that the feed reads the stored response.
        assertEquals(UpdatesActivity.class.getName(), next.getComponent().getClassName());
        Activity updates = AppHost.follow(next);
        assertTrue(AppHost.waitFor(() -> AppHost.screen(updates).contains("You Referred : 1")
                && AppHost.screen(updates).contains("Sam"), 5000));
    }

    @Test
    public void aReferralLinkOpensTheReferralScreenOfItsRequest() throws Exception {
        // Marks the session's details as updated and commits it, so the link is handled for a
        // fully set up user.
        AppHost.signIn(asha, "Asha Rao").setDetailsUpdated(true);
        com.velsalix.core.session.SessionManager.getInstance().commit();
        Uri link = new Uri.Builder().scheme("velsalix").authority("open")
                .appendQueryParameter("$deeplink_path", "velsalix://referral?cj=" + job + "&jt=BY_CANDIDATE&rl=1&sc=share").build();
        AppHost.follow(new Intent(Intent.ACTION_VIEW, link));
        // The link first goes to HomeActivity. Following that intent makes Home start the referral
        // request screen next.
        Intent home = AppHost.waitForStarted(10000);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        AppHost.follow(home);
        Activity screen = AppHost.follow(AppHost.waitForStarted(5000));
        assertTrue(screen instanceof com.velsalix.ui.referral.request.ReferralRequestActivity);
        // The screen's text is the failure message, so a mismatch shows what was rendered.
        assertTrue(AppHost.screen(screen), AppHost.waitFor(() -> AppHost.screen(screen).contains("Ravi, from your network, is looking for a new job"), 5000));
    }

    /** The screen ended with RESULT_OK and the ACTION_TAKEN intent. */
    private static void assertActionTaken(Activity screen) throws InterruptedException {
        // Finishing happens after the app's call completes, so this waits for it instead of
        // checking at once.
        assertTrue(AppHost.waitFor(screen::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("ACTION_TAKEN", shadowOf(screen).getResultIntent().getAction());
    }

    /** The action stored as the user's response to the job request (the route the feed reads). */
    private String response(long user, String kind, long id) throws Exception {
        // The body is a JSON string literal, which is why callers compare against quoted values
        // like "\"CANT_HELP\"". try-with-resources closes the response after the body is read.
        try (Response r = Http.call(backend, "GET", "api/v1/candidates/" + user + "/" + kind + "/" + id + "/response", null)) {
            return r.body().string();
        }
    }

    @Test
    public void remindMeLaterEndsTheScreenWithActionTakenAndIsStoredForTheTimeChosen() throws Exception {
        Activity screen = openFromFeed();
        screen.findViewById(R.id.btn_refer_remind_me_later).performClick();
        // The dialog offers reminder delays, and this picks the one-week option.
        inDialog(R.id.txt_after_week).performClick();
        assertActionTaken(screen);
        assertEquals("\"REMIND_LATER\"", response(asha, "job-requests", job));
        // the time chosen (not an id) is stored: a week from now, give or take a clock change
        long hours = (ReferralSeed.referrals(backend).get(0).get("nextReminder").getAsLong() - System.currentTimeMillis()) / 3600000;
        assertTrue(String.valueOf(hours), hours >= 166 && hours <= 168);
    }

    @Test
    public void cantHelpEndsTheScreenWithActionTakenAndIsStored() throws Exception {
        Activity screen = openFromFeed();
        screen.findViewById(R.id.btn_cant_help).performClick();
        assertActionTaken(screen);
        assertEquals("\"CANT_HELP\"", response(asha, "job-requests", job));
        // The first referral record also carries a cantHelp flag, besides the response that the
        // feed route returns.
        assertTrue(ReferralSeed.referrals(backend).get(0).get("cantHelp").getAsBoolean());
    }

    @Test
    public void aReferredContactSeesTheReferralChain() throws Exception {
        // Asha refers Sam to Ravi's request through the API directly, with notification id 0,
        // skipping the UI.
        Http.call(backend, "POST", "api/v1/candidates/" + asha + "/job-requests/" + job + "/refer?contactIds=" + sam + "&notificationId=0", null).close();
        // Ravi, the poster, approves referral 1, which lets Sam's notification lead to the request
        // screen.
        Http.call(backend, "POST", "api/v1/candidates/" + ravi + "/job-referrals/1/approve", null).close();
        // Switches the session to Sam, so the notifications and the chain are seen from Sam's side
        // and Sam appears as You.
        AppHost.signIn(sam, "Sam Lee");
        Activity notifications = AppHost.launch(NotificationActivity.class, new Intent(AppHost.app(), NotificationActivity.class));
        RecyclerView list = notifications.findViewById(R.id.list_notification);
        assertTrue(AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null, 5000));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_activity).performClick();
        Activity screen = AppHost.follow(AppHost.waitForStarted(5000));
        // the chain from the user-node route: the poster, who referred Sam, then Sam
        assertTrue(AppHost.screen(screen), AppHost.waitFor(() -> AppHost.screen(screen).contains("\n  Ravi\n  Asha\n  You\n"), 5000));
    }

    /** Ravi's job post (as a manager), and Sam's referral of Asha to it: Asha's notification opens its referral screen. */
    private Activity openReferredJobPost() throws Exception {
        // This is a job post, not the job request seeded in setUp. Asha is signed in from setUp
        // and receives Sam's referral to it.
        long post = ReferralSeed.jobPost(backend, ravi, "Designer");
        Http.call(backend, "POST", "api/v1/candidates/" + sam + "/job-posts/" + post + "/refer?contactIds=" + asha + "&notificationId=0", null).close();
        Activity notifications = AppHost.launch(NotificationActivity.class, new Intent(AppHost.app(), NotificationActivity.class));
        RecyclerView list = notifications.findViewById(R.id.list_notification);
        assertTrue(AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null, 5000));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_activity).performClick();
        Activity screen = AppHost.follow(AppHost.waitForStarted(5000));
        // Waits until the apply button is shown, meaning the post has loaded and its text below
        // can be read.
        assertTrue(AppHost.waitFor(() -> screen.findViewById(R.id.btn_apply_now).isShown(), 5000));
        // the post allows no agencies, and says so
        assertTrue(AppHost.screen(screen), AppHost.screen(screen).contains("Recruiting agencies not entertained."));
        return screen;
    }

    /** Picks the file in the résumé dialog, as the system's file chooser answers, and submits it. */
    private static void submitResume(Activity screen, File file) throws Exception {
        // A file Uri carries its own name, so the name the dialog must show is the file's name.
        submitResume(screen, Uri.fromFile(file), file.getName());
    }

    private static void submitResume(Activity screen, Uri document, String name) throws Exception {
        screen.findViewById(R.id.btn_apply_now).performClick();
        // Submit in the résumé dialog launches the system chooser for a result. The test answers
        // it in place of the system.
        inDialog(R.id.btnSubmit).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // Returns the chosen document's Uri as the chooser would, which fills the dialog's file
        // name label checked below.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(document));
        assertEquals(name, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lblFileName)).getText().toString());
        // ld_btn_yes confirms the upload. The app then validates the file and either refuses it
        // with a toast or uploads it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ld_btn_yes).performClick();
    }

    private static File file(String name, int size) throws Exception {
        // Written to the app's files directory, so opening it needs no storage access. An existing
        // file with the name is overwritten.
        File f = new File(AppHost.app().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The content is all zero bytes, since the tests check only the name, the extension
            // and the size.
            out.write(new byte[size]);
        }
        return f;
    }

    /** A document that a provider serves, by name and size, as a stream that reports no bytes available, as such streams may. */
    private static Uri providerDocument(String name, byte[] data) {
        // A fixed Uri, so each call replaces the stream and cursor registered for it.
        Uri uri = Uri.parse("content://com.example.documents/document/1");
        ShadowContentResolver resolver = shadowOf(AppHost.app().getContentResolver());
        // available() always returns 0 here, so the stored size can only be right if the app reads
        // until end of stream rather than trusting available().
        resolver.registerInputStream(uri, new ByteArrayInputStream(data) {
            @Override
            public synchronized int available() {
                return 0;
            }
        });
        resolver.setCursor(uri, new BaseCursor() {
            @Override
            public int getColumnIndex(String column) {
                // DISPLAY_NAME is column 1 and SIZE is column 2. Any other column, including a
                // file path, returns -1 as absent.
                return OpenableColumns.DISPLAY_NAME.equals(column) ? 1 : OpenableColumns.SIZE.equals(column) ? 2 : -1;
            }

            @Override
            public boolean moveToFirst() {
                // Reports one row always, so the app's query gets the name and size without a real
                // table.
                return true;
            }

            @Override
            public String getString(int column) {
                return column == 1 ? name : null;  // no file path (column 0, as the file chooser asks)
            }

            @Override
            public int getInt(int column) {
                // Every numeric column returns the data length, so the size reads right whichever
                // getter the app uses.
                return data.length;
            }

            @Override
            public long getLong(int column) {
                return data.length;
            }

            @Override
            public void close() {
            }
        });
        return uri;
    }

    /** The host's part while the app works: runs the main looper and the S3 TransferService the app starts, until it starts an activity. */
    private static Intent nextActivity() throws Exception {
        // Up to 500 rounds of roughly 20 ms real sleep plus idling, about ten seconds or more,
        // before it fails.
        for (int i = 0; i < 500; i++) {
            Intent service = shadowOf(AppHost.app()).getNextStartedService();
            // Robolectric records started services without running them. Each service intent is
            // treated as a TransferService and run with start id 1, so the S3 upload actually
            // runs. One service is taken per round.
            if (service != null) Robolectric.buildService(TransferService.class, service).create().startCommand(0, 1);
            Intent started = shadowOf(AppHost.app()).getNextStartedActivity();
            if (started != null) return started;
            // Idling lets the upload's callbacks run on the main thread, which is where the app
            // goes on to submit the application and start Home.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        throw new AssertionError("no activity started");
    }

    @Test
    public void applyingWithAResumeStoresTheFileAndTheApplicationCarriesItsUrl() throws Exception {
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = openReferredJobPost();
        submitResume(screen, file("resume.pdf", 2048));
        shadowOf(AppHost.app()).clearNextStartedActivities();  // the file chooser's

        // after applying, Home opens on its respond page
        Intent home = nextActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The extra tells Home to open on its respond page, and its key is used as it stands.
        assertEquals("respond", home.getStringExtra("FromRefferalFragmentApplyWithResume"));
        JsonObject application = ReferralSeed.applications(backend).get(0);
        assertEquals("resume.pdf", application.get("resumeFileName").getAsString());
        String url = application.get("resumeUrl").getAsString();
        // The URL must lie under the backend's résumé path and keep the .pdf extension.
        assertTrue(url, url.startsWith(backend.url() + "velsalix/resume/Resume-") && url.endsWith(".pdf"));
        try (Response r = http.newCall(new Request.Builder().url(url).build()).execute()) {
            // 2048 bytes back means the whole file was uploaded, not just the name or a part.
            assertEquals(2048, r.body().bytes().length);
        }
    }

    @Test
    public void aResumeFromAProviderIsCopiedAndStoredWhole() throws Exception {
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = openReferredJobPost();
        // The name comes from the cursor's DISPLAY_NAME column, since a content Uri has no file
        // name.
        submitResume(screen, providerDocument("resume.pdf", new byte[3000]), "resume.pdf");
        shadowOf(AppHost.app()).clearNextStartedActivities();

        assertEquals(HomeActivity.class.getName(), nextActivity().getComponent().getClassName());
        try (Response r = http.newCall(new Request.Builder().url(ReferralSeed.applications(backend).get(0).get("resumeUrl").getAsString()).build()).execute()) {
            // 3000 bytes back shows the copy read the whole stream even though available()
            // reported none.
            assertEquals(3000, r.body().bytes().length);
        }
    }

    @Test
    public void aFailedResumeUploadIsToldAndNothingIsFiled() throws Exception {
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = openReferredJobPost();
        int closed;
        // Port 0 binds a free port, which is recorded and then closed when the try block ends, so
        // nothing listens there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Points uploads at the closed port, so each transfer fails on connect.
        com.galmebex.core.util.aws.AWSConfig.ENDPOINT = "http://127.0.0.1:" + closed;  // the storage can't be reached
        submitResume(screen, file("resume.pdf", 2048));
        // Drives the transfer services and the looper, as nextActivity does, for up to 30 seconds
        // until the failure toast appears.
        assertTrue(AppHost.waitFor(() -> {
            Intent service = shadowOf(AppHost.app()).getNextStartedService();
            if (service != null) Robolectric.buildService(TransferService.class, service).create().startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
            return "Failed to upload resume".equals(ShadowToast.getTextOfLatestToast());
        }, 30000));
        // No application exists, so a failed upload stops the apply step from going through.
        assertTrue(ReferralSeed.applications(backend).isEmpty());
    }

    @Test
    public void aResumeNotPdfOrDocOrTooLargeIsRefused() throws Exception {
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = openReferredJobPost();
        // A .txt file is refused for its format, even at only 2048 bytes.
        submitResume(screen, file("resume.txt", 2048));
        assertTrue(AppHost.waitFor(() -> AppHost.app().getString(R.string.msg_attach_valid_format).equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A .docx extension passes the format check, so only the size is tested. 6 × 1024 × 1024 =
        // 6,291,456 bytes, which is above the five-megabyte limit named by the message. Apply now
        // reopens the dialog for this second try.
        submitResume(screen, file("resume.docx", 6 * 1024 * 1024));
        assertTrue(AppHost.waitFor(() -> AppHost.app().getString(R.string.msg_max_five_mb).equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Neither file led to an application, so both refusals happen before anything reaches the
        // backend.
        assertTrue(ReferralSeed.applications(backend).isEmpty());
    }
}
