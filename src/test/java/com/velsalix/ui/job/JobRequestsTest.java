package com.velsalix.ui.job;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.ui.widget.RightCheckBox;
import com.velsalix.R;
import com.velsalix.AppHost;
import com.velsalix.backend.BackendServer;
import com.velsalix.backend.FeedSeed;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.job.outgoing.JobOutgoingPostActivity;
import com.velsalix.ui.job.post_request.JobPostNotifyActivity;
import com.velsalix.ui.job.post_request.JobPostRequestActivity;
import com.velsalix.ui.job.post_request.JobPostSummaryActivity;
import com.velsalix.ui.job.requests.JobIncomingRequestFragment;
import com.velsalix.ui.job.requests.JobOutgoingRequestFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job requests: post through the form, my list, a contact's incoming list, status, detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.velsalix.App.class)
public class JobRequestsTest {
    private BackendServer backend;
    private long asha, ravi;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.start();
        asha = FeedSeed.user(backend, "9876500001", "Asha Rao");
        ravi = FeedSeed.user(backend, "9876500002", "Ravi Iyer");
        FeedSeed.contacts(backend, asha, ravi);
        signIn(asha, "Asha Rao");
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void aPostedRequestIsInMyListAndInAContactsIncomingList() throws Exception {
        Activity form = openForm();
        fill(form, "Android developer");
        form.findViewById(R.id.btn_next).performClick();
        Activity visibility = AppHost.follow(shadowOf(form).getNextStartedActivity());
        visibility.findViewById(R.id.layoutPublic).performClick();
        visibility.findViewById(R.id.btn_post_job).performClick();
        Activity summary = AppHost.follow(shadowOf(visibility).getNextStartedActivity());
        summary.findViewById(R.id.btn_post_job).performClick();
        Dialog posted = null;
        // the progress dialog shows first; wait for the one that tells of the post
        for (int i = 0; i < 100 && ((posted = ShadowDialog.getLatestDialog()) == null
                || posted.findViewById(com.galmebex.R.id.ld_btn_yes) == null); i++) settle();
        assertNotNull(posted);
        posted.findViewById(com.galmebex.R.id.ld_btn_yes).performClick();
        // the notify step follows the post
        Intent notify = shadowOf(summary).getNextStartedActivity();
        assertEquals(JobPostNotifyActivity.class.getName(), notify.getComponent().getClassName());
        assertTrue(JobPostSummaryActivity.JOB_POSTED);

        assertTrue(AppHost.screen(host(new JobOutgoingRequestFragment(), R.id.rv_job_request)).contains("Java"));
        signIn(ravi, "Ravi Iyer");
        assertTrue(AppHost.screen(host(new JobIncomingRequestFragment(), R.id.rv_incoming_job_request)).contains("Android developer"));
    }

    @Test
    public void deactivateAndActivateAgain() throws Exception {
        long id = FeedSeed.jobRequest(backend, asha, "Designer");
        Activity list = host(new JobOutgoingRequestFragment(), R.id.rv_job_request);
        RecyclerView rv = list.findViewById(R.id.rv_job_request);
        rv.getChildAt(0).findViewById(R.id.btnUnpublish).performClick();
        // the server changes before the app hears of it: wait until its progress dialog is gone too
        waitFor(() -> !active(id) && !ShadowDialog.getLatestDialog().isShowing());
        rv.getChildAt(0).findViewById(R.id.btnPublish).performClick();
        waitFor(() -> active(id));
    }

    @Test
    public void theFormRefusesAMissingTitle() throws Exception {
        Activity form = openForm();
        fill(form, "");
        form.findViewById(R.id.btn_next).performClick();
        settle();
        assertTrue(shadowOf(form).getNextStartedActivity() == null);
    }

    @Test
    public void aRequestsDetailShowsItsChatsAndReferralTabs() throws Exception {
        long id = FeedSeed.jobRequest(backend, asha, "Tester");
        Activity list = host(new JobOutgoingRequestFragment(), R.id.rv_job_request);
        ((RecyclerView) list.findViewById(R.id.rv_job_request)).getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(JobOutgoingPostActivity.class.getName(), detail.getComponent().getClassName());
        Activity post = AppHost.follow(detail);
        for (int i = 0; i < 20; i++) settle();
        String screen = AppHost.screen(post);
        assertTrue(screen, screen.contains("CHATS") && screen.contains("REFERRAL ACTIVITY"));
        assertTrue(id > 0);
    }

    private Activity openForm() throws Exception {
        Activity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putBoolean("activeJobPresent", false);  // as JobOutgoingRequestFragment passes it
        JobPostRequestActivity.start(caller, bundle);
        return AppHost.follow(shadowOf(caller).getNextStartedActivity());
    }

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
        settle();
    }

    /** Hosts a list fragment as the job tab does, and waits until its list has rows. */
    private static Activity host(Fragment fragment, int listId) throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 100; i++) {
            settle();
            RecyclerView rv = activity.findViewById(listId);
            if (rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0) break;
        }
        return activity;
    }

    private boolean active(long id) {
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(backend.url() + "api/v1/candidates/job-requests/" + id).build()).execute()) {
            return r.body().string().contains("\"active\":true");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) settle();
        assertTrue(condition.getAsBoolean());
    }

    private static void signIn(long id, String name) {
        Candidate me = new Candidate();
        me.setObjectId(id);
        me.setFullName(name);
        SessionManager.getSession().setUser(me);
        SessionManager.getSession().setValid(true);
        SessionManager.getInstance().commit();
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }
}
