/*
 * Exercises job requests from Home's job tab under Robolectric against a local backend. It covers
 * posting through the form, visibility and summary screens, notifying a contact, the request in
 * one's own list and in the contact's incoming list, deactivating and reactivating, the form's
 * checks, the detail screen and editing. setUp seeds two contacts in the same city, signs in as
 * asha and marks the phone book synced. jobTab switches Home's outer and inner pagers and waits
 * for a view, while openForm, post and fill drive the posting screens as a user would. request and
 * active read a request back from the backend, so tests check the server's state as well as the
 * screen.
 */
package com.velsalix.ui.job;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.galmebex.core.util.Utils;
import com.galmebex.ui.widget.RightCheckBox;
import com.google.gson.JsonObject;
import com.velsalix.AppHost;
import com.velsalix.R;
import com.velsalix.backend.BackendServer;
import com.velsalix.backend.Http;
import com.velsalix.backend.CallerIdSeed;
import com.velsalix.backend.FeedSeed;
import com.velsalix.backend.OptInSeed;
import com.velsalix.ui.home.HomeActivity;
import com.velsalix.ui.job.incoming.detail.JobIncomingRequestDetailActivity;
import com.velsalix.ui.job.outgoing.JobOutgoingPostActivity;
import com.velsalix.ui.job.post_request.JobPostNotifyActivity;
import com.velsalix.ui.job.post_request.JobPostRequestActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job requests from Home's job tab: post and notify, my list, a contact's incoming list, status, detail, edit. */
@RunWith(RobolectricTestRunner.class)
public class JobRequestsTest {
    /**
     * Backend for the current test; the seed helpers, call and request all go to it.
     */
    private BackendServer backend;
    /**
     * Object ids of the two seeded users; asha is signed in unless a test signs in as ravi.
     */
    private long asha, ravi;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.start();
        asha = FeedSeed.user(backend, "9876500001", "Asha Rao");
        ravi = FeedSeed.user(backend, "9876500002", "Ravi Iyer");
        CallerIdSeed.city(backend, asha, "Pune", "India");
        CallerIdSeed.city(backend, ravi, "Pune", "India");
        // The two users are linked as contacts; the notify step and ravi's incoming list are
        // expected to show each other's entries.
        FeedSeed.contacts(backend, asha, ravi);
        AppHost.signIn(asha, "Asha Rao");
        Utils.setSavedContact(AppHost.app(), true);  // the phone book is synced
        AppHost.grantHomePermissions();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void aPostedRequestIsInMyListAndInAContactsIncomingList() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(AppHost.app(), HomeActivity.class)).setup();
        // The empty state on CREATE shows that no request exists before posting.
        jobTab(home.get(), 0, R.id.layout_job_outgoing_req_empty_state);
        Activity summary = post(home.get(), "Android developer");

        // the notify step follows the post: Ravi, the contact, is told
        Intent next = AppHost.waitForStarted(5000);
        assertEquals(JobPostNotifyActivity.class.getName(), next.getComponent().getClassName());
        Activity notify = AppHost.follow(next);
        // The list id comes from the galmebex R class, not the app's own.
        RecyclerView contacts = notify.findViewById(com.galmebex.R.id.list_contacts);
        // its list loads after the presenter's start delay (300 ms of the app's clock)
        assertTrue(AppHost.waitFor(() -> {
            // Each poll moves the looper clock 100 ms, so the 300 ms delay passes within a few
            // rounds rather than in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return contacts.findViewHolderForAdapterPosition(0) != null;
        }, 5000));
        // Selecting the first contact and then Done sends the request to ravi; the server must
        // then hold a CANDIDATE_JOB_POST card for him.
        contacts.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(notify).clickMenuItem(com.galmebex.R.id.item_done);
        assertTrue(AppHost.waitFor(() -> !OptInSeed.cards(backend, ravi).isEmpty(), 5000));
        assertEquals("CANDIDATE_JOB_POST", OptInSeed.cards(backend, ravi).get(0).get("type").getAsString());

        // back on Home, my list shows the new request
        home.pause().resume();
        // The list on CREATE now replaces the empty state, and its row shows the skill Java
        // entered by fill.
        RecyclerView mine = jobTab(home.get(), 0, R.id.rv_job_request);
        assertTrue(AppHost.waitFor(() -> mine.getChildCount() > 0, 5000));
        assertTrue(AppHost.screen(home.get()), AppHost.screen(home.get()).contains("Java"));

        // Ravi's RESPOND page has it; its details open the request's own screen
        AppHost.signIn(ravi, "Ravi Iyer");
        // A new Home is launched so that it runs with ravi now signed in; page 1 is RESPOND.
        HomeActivity ravis = AppHost.launch(HomeActivity.class, new Intent(AppHost.app(), HomeActivity.class));
        RecyclerView incoming = jobTab(ravis, 1, R.id.rv_incoming_job_request);
        assertTrue(AppHost.waitFor(() -> incoming.getChildCount() > 0, 5000));
        assertTrue(AppHost.screen(ravis), AppHost.screen(ravis).contains("Android developer"));
        // Cleared so that the next started intent is the one the details button sends.
        shadowOf(AppHost.app()).clearNextStartedActivities();
        incoming.getChildAt(0).findViewById(R.id.id_request_details).performClick();
        next = AppHost.waitForStarted(5000);
        assertEquals(JobIncomingRequestDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail activity is built with a controller from the captured intent so that it can
        // be recreated. Pune, the city of both users and the location typed in fill, must appear.
        ActivityController<JobIncomingRequestDetailActivity> detail = Robolectric.buildActivity(JobIncomingRequestDetailActivity.class, next).setup();
        assertTrue(AppHost.waitFor(() -> AppHost.screen(detail.get()).contains("Pune"), 5000));
        // a rotation shows the details again
        detail.recreate();
        assertTrue(AppHost.waitFor(() -> AppHost.screen(detail.get()).contains("Pune"), 5000));
    }

    @Test
    public void deactivateAndActivateAgain() throws Exception {
        // The request starts active; its id is used to read the active flag back from the server.
        long id = FeedSeed.jobRequest(backend, asha, "Designer");
        HomeActivity home = AppHost.launch(HomeActivity.class, new Intent(AppHost.app(), HomeActivity.class));
        RecyclerView rv = jobTab(home, 0, R.id.rv_job_request);
        assertTrue(AppHost.waitFor(() -> rv.getChildCount() > 0, 5000));
        // The row of an active request offers Unpublish.
        rv.getChildAt(0).findViewById(R.id.btnUnpublish).performClick();
        // the server changes before the app hears of it: wait until its progress dialog is gone too
        assertTrue(AppHost.waitFor(() -> !active(id) && !ShadowDialog.getLatestDialog().isShowing(), 5000));
        // The same row then offers Publish, which must make the request active again.
        rv.getChildAt(0).findViewById(R.id.btnPublish).performClick();
        assertTrue(AppHost.waitFor(() -> active(id), 5000));
    }

    @Test
    public void aSecondRequestIsNotActivatedWhileOneIsActive() throws Exception {
        // The first request is deactivated through the change-status endpoint before a second,
        // active one is created, leaving one of each.
        long old = FeedSeed.jobRequest(backend, asha, "Designer");
        call("api/v1/candidates/" + asha + "/job-requests/" + old + "/change-status?active=false");
        FeedSeed.jobRequest(backend, asha, "Tester");
        HomeActivity home = AppHost.launch(HomeActivity.class, new Intent(AppHost.app(), HomeActivity.class));
        RecyclerView rv = jobTab(home, 0, R.id.rv_job_request);
        assertTrue(AppHost.waitFor(() -> rv.getChildCount() == 2, 5000));
        // the unpublished one is the row that offers Publish
        for (int i = 0; i < 2; i++) {
            // Rows are told apart by whether Publish is shown, and the click goes to the row that
            // offers it.
            if (rv.getChildAt(i).findViewById(R.id.btnPublish).isShown()) rv.getChildAt(i).findViewById(R.id.btnPublish).performClick();
        }
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_message) != null, 5000));
        // Activating a second request while one is active is refused with this message, and the
        // old request stays inactive on the server.
        assertEquals(home.getString(R.string.validate_error_select_post_job_request),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_message)).getText().toString());
        assertTrue(!active(old));
    }

    @Test
    public void theFormRefusesAMissingTitleOrSalary() throws Exception {
        HomeActivity home = AppHost.launch(HomeActivity.class, new Intent(AppHost.app(), HomeActivity.class));
        jobTab(home, 0, R.id.layout_job_outgoing_req_empty_state);
        Activity form = openForm(home);
        // fill with an empty title and every other field filled, so the title check is the one
        // that fails.
        fill(form, "");
        form.findViewById(R.id.btn_next).performClick();
        // The wait's result is not asserted; the message check that follows fails if no dialog
        // came.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null, 2000);
        assertEquals("Please enter job title", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_message)).getText().toString());
        // The first dialog is kept so that the wait below can tell the next one apart from it.
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        first.dismiss();
        // a lone decimal point is no salary
        ((EditText) form.findViewById(R.id.edit_job_title)).setText("Tester");
        ((EditText) form.findViewById(R.id.edit_expected_salary)).setText(".");
        // With the title now present, a salary of "." must bring the salary message.
        form.findViewById(R.id.btn_next).performClick();
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != first, 2000);
        assertEquals("Please enter expected salary", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_message)).getText().toString());
        // Neither attempt may leave the form for the next screen.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void aRequestsDetailShowsItsChatsAndReferralTabs() throws Exception {
        // A request of asha's own, so it is listed on CREATE.
        FeedSeed.jobRequest(backend, asha, "Tester");
        HomeActivity home = AppHost.launch(HomeActivity.class, new Intent(AppHost.app(), HomeActivity.class));
        RecyclerView rv = jobTab(home, 0, R.id.rv_job_request);
        assertTrue(AppHost.waitFor(() -> rv.getChildCount() > 0, 5000));
        shadowOf(AppHost.app()).clearNextStartedActivities();
        // Tapping the row itself, not a button in it, opens the outgoing post screen.
        rv.getChildAt(0).performClick();
        Intent detail = AppHost.waitForStarted(5000);
        assertEquals(JobOutgoingPostActivity.class.getName(), detail.getComponent().getClassName());
        Activity post = AppHost.follow(detail);
        // The tab titles are looked for in upper case in the screen text.
        assertTrue(AppHost.screen(post), AppHost.waitFor(() -> AppHost.screen(post).contains("CHATS")
                && AppHost.screen(post).contains("REFERRAL ACTIVITY"), 5000));
    }

    @Test
    public void aRequestIsEditedFromItsDetail() throws Exception {
        HomeActivity home = AppHost.launch(HomeActivity.class, new Intent(AppHost.app(), HomeActivity.class));
        jobTab(home, 0, R.id.layout_job_outgoing_req_empty_state);
        // Posts through the real screens, so the stored request carries all of fill's values.
        post(home, "Android developer");
        long id = 1;  // the first request stored

        // A new Home is launched, so the list is loaded again with the new request.
        home = AppHost.launch(HomeActivity.class, new Intent(AppHost.app(), HomeActivity.class));
        RecyclerView rv = jobTab(home, 0, R.id.rv_job_request);
        assertTrue(AppHost.waitFor(() -> rv.getChildCount() > 0, 5000));
        shadowOf(AppHost.app()).clearNextStartedActivities();
        rv.getChildAt(0).performClick();
        Activity detail = AppHost.follow(AppHost.waitForStarted(5000));
        // the menu's edit item shows once the request is loaded (no referrals, no applications)
        assertTrue(AppHost.waitFor(() -> AppHost.screen(detail).contains("Posted On"), 5000));
        // menu_edit opens the form with the stored title already filled in.
        shadowOf(detail).clickMenuItem(R.id.menu_edit);
        Intent edit = AppHost.waitForStarted(5000);
        assertEquals(JobPostRequestActivity.class.getName(), edit.getComponent().getClassName());
        Activity form = AppHost.follow(edit);
        EditText title = form.findViewById(R.id.edit_job_title);
        assertEquals("Android developer", title.getText().toString());
        // Only the title changes; the same three steps as post follow, without post's final
        // dialog.
        title.setText("Kotlin developer");
        form.findViewById(R.id.btn_next).performClick();
        Activity visibility = AppHost.follow(AppHost.waitForStarted(5000));
        visibility.findViewById(R.id.layoutPublic).performClick();
        visibility.findViewById(R.id.btn_post_job).performClick();
        Activity summary = AppHost.follow(AppHost.waitForStarted(5000));
        summary.findViewById(R.id.btn_post_job).performClick();
        // The server's copy of request 1 must carry the new title, and the summary must be
        // finishing after the update.
        assertTrue(AppHost.waitFor(() -> request(id).get("jobTitle").getAsString().equals("Kotlin developer"), 5000));
        assertTrue(summary.isFinishing());
    }

    /** Home's job tab, its CREATE (0) or RESPOND (1) page; waits until the page's view is there. */
    @SuppressWarnings("unchecked")
    private static <T extends android.view.View> T jobTab(Activity home, int page, int viewId) throws Exception {
        ((ViewPager) home.findViewById(R.id.pager_home)).setCurrentItem(1, false);
        // Outer pager index 1 is the job tab; the inner pager is found only once that tab's view
        // exists.
        assertTrue(AppHost.waitFor(() -> home.findViewById(R.id.pager_job_request) != null, 5000));
        ((ViewPager) home.findViewById(R.id.pager_job_request)).setCurrentItem(page, false);
        // Waits until the wanted view exists and is shown. The cast to T is unchecked, so a wrong
        // type fails at the caller's assignment; some callers use the call only as a wait.
        assertTrue(AppHost.waitFor(() -> home.findViewById(viewId) != null && home.findViewById(viewId).isShown(), 5000));
        return (T) home.findViewById(viewId);
    }

    /** From the empty CREATE page's button, as the user opens it. */
    private static Activity openForm(Activity home) throws Exception {
        // Clears earlier starts so that the intent read next is the one this click sends.
        shadowOf(AppHost.app()).clearNextStartedActivities();
        home.findViewById(R.id.btn_post_job).performClick();
        Intent form = AppHost.waitForStarted(5000);
        assertEquals(JobPostRequestActivity.class.getName(), form.getComponent().getClassName());
        return AppHost.follow(form);
    }

    /** Posts a public request through the form, the visibility and the summary; returns the summary after its OK. */
    private static Activity post(Activity home, String title) throws Exception {
        Activity form = openForm(home);
        fill(form, title);
        form.findViewById(R.id.btn_next).performClick();
        Activity visibility = AppHost.follow(AppHost.waitForStarted(5000));
        // layoutPublic chooses public visibility before posting.
        visibility.findViewById(R.id.layoutPublic).performClick();
        visibility.findViewById(R.id.btn_post_job).performClick();
        Activity summary = AppHost.follow(AppHost.waitForStarted(5000));
        // The summary's post button sends the request to the server.
        summary.findViewById(R.id.btn_post_job).performClick();
        // the progress dialog shows first; wait for the one that tells of the post
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.galmebex.R.id.ld_btn_yes) != null, 5000));
        Dialog posted = ShadowDialog.getLatestDialog();
        // Accepting the dialog ends the post; the caller then reads the next started intent, the
        // notify screen in the first test.
        posted.findViewById(com.galmebex.R.id.ld_btn_yes).performClick();
        return summary;
    }

    /**
     * Fills every field the form checks: 3 years, skill Java and location Pune each added with its
     * button, salary 12, notice 30 and full time. Given an empty title, only the title check can
     * fail.
     */
    private static void fill(Activity form, String title) throws Exception {
        ((EditText) form.findViewById(R.id.edit_job_title)).setText(title);
        ((EditText) form.findViewById(R.id.edit_years)).setText("3");
        ((EditText) form.findViewById(R.id.edit_primary_skill)).setText("Java");
        form.findViewById(R.id.btn_add_skill).performClick();
        ((EditText) form.findViewById(R.id.edit_primary_location)).setText("Pune");
        form.findViewById(R.id.btn_add_locations).performClick();
        ((EditText) form.findViewById(R.id.edit_expected_salary)).setText("12");
        ((EditText) form.findViewById(R.id.edit_notice_period)).setText("30");
        ((RightCheckBox) form.findViewById(R.id.chk_full_time)).setChecked(true);
        // The condition never holds, so this only lets the 200 ms limit pass before the form is
        // used.
        AppHost.waitFor(() -> false, 200);
    }

    /**
     * POST with no body; the response is closed as soon as it comes back.
     */
    private void call(String postPath) throws java.io.IOException {
        Http.call(backend, "POST", postPath, null).close();
    }

    /**
     * Reads request id from the server. An IOException is rethrown as an AssertionError, so the
     * lambdas passed to waitFor can call this.
     */
    private JsonObject request(long id) {
        try {
            return Http.json(backend, "GET", "api/v1/candidates/job-requests/" + id, null);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The server's active flag for that request, read again on each call.
     */
    private boolean active(long id) {
        return request(id).get("active").getAsBoolean();
    }
}
