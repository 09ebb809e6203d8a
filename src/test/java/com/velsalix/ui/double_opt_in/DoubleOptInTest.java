/*
 * Exercises double opt-in of a referral against a local backend. Setup seeds three users and a job
 * owned by the first, has the second refer the third through the refer endpoint, turns the first
 * user's newest card into the CardData the screens are opened with, and signs the first user in.
 * The tests approve, decline with and without a reason, recreate the screen mid-decline and call
 * the decline endpoint directly. Each time they check the stored referral, the cards and the
 * activity's result.
 */
package com.velsalix.ui.double_opt_in;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.ui.cards.model.CardData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velsalix.R;
import com.velsalix.AppHost;
import com.velsalix.backend.BackendServer;
import com.velsalix.backend.Http;
import com.velsalix.backend.FeedSeed;
import com.velsalix.backend.OptInSeed;
import com.velsalix.backend.RewardsSeed;
import com.velsalix.core.session.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Double opt-in: the poster approves or declines a referral of their job; the referrer sees a decline. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.velsalix.App.class)
public class DoubleOptInTest {
    private BackendServer backend;
    private long asha, ravi, meera;
    /**
     * The owner's newest card after the referral, parsed once in setUp and passed to the request
     * screens.
     */
    private CardData card;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.start();
        asha = FeedSeed.user(backend, "9876500001", "Asha Rao");
        ravi = FeedSeed.user(backend, "9876500002", "Ravi Iyer");
        meera = FeedSeed.user(backend, "9876500003", "Meera Nair");
        long job = FeedSeed.jobRequest(backend, asha, "Android developer");
        // Ravi refers Meera for Asha's request (ReferralAPI, as the referral screen calls it): Asha is asked first
        Http.call(backend, "POST", "api/v1/candidates/" + ravi + "/job-requests/" + job + "/refer?contactIds=" + meera, null).close();
        // Read before signIn; last takes the final card in the owner's list, so this relies on the
        // referral's card being the newest.
        card = new Gson().fromJson(last(asha), CardData.class);
        signIn(asha);
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void approveStoresTheReferralApprovedAndTellsTheReferrerAndTheReferredUser() throws Exception {
        Activity a = open(DoubleOptInRequestActivity.class, card);
        waitFor(() -> a.findViewById(R.id.btn_approve).isShown());
        assertTrue(AppHost.screen(a).contains("Meera Nair"));
        assertTrue(OptInSeed.cards(backend, meera).isEmpty());  // Meera's card waits for the approval
        a.findViewById(R.id.btn_approve).performClick();
        ok(a, "DoubleOptInRequestFragment");
        assertActionTaken(a);
        // The setup's referral is the only one seeded, so it is looked up as id 1.
        assertEquals("APPROVED", OptInSeed.referral(backend, 1).get("status").getAsString());
        assertEquals("CANDIDATE_JOB_POST_REFERRAL", last(meera).get("type").getAsString());
        // the referrer is told through their points: the approval's award
        assertEquals(50, RewardsSeed.points(backend, ravi));
    }

    @Test
    public void declineNeedsAReasonAndTheReferrerSeesIt() throws Exception {
        Activity a = open(DoubleOptInRequestActivity.class, card);
        waitFor(() -> a.findViewById(R.id.btn_decline).isShown());
        a.findViewById(R.id.btn_decline).performClick();
        // Waiting for the comment field ensures the decline step is showing before its submit is
        // tapped.
        waitFor(() -> a.findViewById(R.id.edit_comments) != null);
        a.findViewById(R.id.btn_submit).performClick();
        settle();
        // The empty reason must leave no decision: the referral still has no status field at all.
        assertFalse(OptInSeed.referral(backend, 1).has("status"));
        ((EditText) a.findViewById(R.id.edit_comments)).setText("Not a fit for this role");
        a.findViewById(R.id.btn_submit).performClick();
        ok(a, "DoubleOptInRequestFragment");
        assertActionTaken(a);
        JsonObject ref = OptInSeed.referral(backend, 1);
        assertEquals("DECLINED", ref.get("status").getAsString());
        assertEquals("Not a fit for this role", ref.get("reason").getAsString());

        // the referrer opens the declined card and acknowledges it
        JsonObject declined = last(ravi);
        // The referrer's card is read before the session switches, and the referrer is then signed
        // in to open it.
        signIn(ravi);
        Activity d = open(DoubleOptInDeclineActivity.class, new Gson().fromJson(declined, CardData.class));
        String screen = AppHost.screen(d);
        assertTrue(screen, screen.contains("Asha Rao") && screen.contains("Meera Nair") && screen.contains("Not a fit"));
        d.findViewById(R.id.btn_okay).performClick();
        // The acknowledgement counts as done only once the referrer's newest card is marked
        // expired and the screen is finishing, both within one wait.
        waitFor(() -> last(ravi).get("expired").getAsBoolean() && d.isFinishing());
        assertActionTaken(d);
    }

    /** A rotation on the decline step starts again at the request, and back then leaves the screen. */
    @Test
    public void aRecreatedScreenStartsAgainAtTheRequest() throws Exception {
        // Built with a controller instead of AppHost.launch so that the same activity can be
        // recreated below.
        ActivityController<DoubleOptInRequestActivity> c = Robolectric.buildActivity(DoubleOptInRequestActivity.class, intent(DoubleOptInRequestActivity.class, card)).setup();
        waitFor(() -> c.get().findViewById(R.id.btn_decline).isShown());
        c.get().findViewById(R.id.btn_decline).performClick();
        waitFor(() -> c.get().findViewById(R.id.edit_comments) != null);
        c.recreate();
        waitFor(() -> c.get().findViewById(R.id.btn_approve).isShown());
        // After recreation the request step is showing again, so a single back press leaves the
        // screen.
        c.get().onBackPressed();
        settle();
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void theBackendRefusesADeclineWithoutAReason() throws Exception {
        okhttp3.Response r = Http.call(backend, "POST",
                "api/v1/candidates/" + asha + "/job-referrals/1/decline?reason=%20&notificationId=" + card.getObjectId(), null);
        assertEquals(400, r.code());
        assertFalse(OptInSeed.referral(backend, 1).has("status"));
    }

    private Activity open(Class<? extends Activity> cls, CardData c) {
        return AppHost.launch(cls, intent(cls, c));
    }

    private static Intent intent(Class<? extends Activity> cls, CardData c) {
        Bundle extras = new Bundle();
        extras.putString("SOURCE", "notification");
        // Request and decline screens both get the same SOURCE value and the card under the
        // REFRRAL_REQUEST key.
        extras.putSerializable("REFRRAL_REQUEST", c);
        return new Intent(AppHost.app(), cls).putExtras(extras);
    }

    /** Taps OK on the success dialog the fragment shows. */
    private static void ok(Activity a, String tag) throws Exception {
        // Polls until a DialogFragment is registered under the tag, then runs the looper once more
        // so its view exists before OK is tapped.
        waitFor(() -> ((AppCompatActivity) a).getSupportFragmentManager().findFragmentByTag(tag) instanceof DialogFragment);
        DialogFragment f = (DialogFragment) ((AppCompatActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
        settle();
        f.getView().findViewById(com.galmebex.R.id.btn_ok).performClick();
    }

    private void assertActionTaken(Activity a) {
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("ACTION_TAKEN", result.getAction());
        // getLongExtra defaults to 0, so a positive value shows that a notification id was set.
        assertTrue(result.getLongExtra("notificationId", 0) > 0);
    }

    private JsonObject last(long user) {
        java.util.List<JsonObject> cards = OptInSeed.cards(backend, user);
        // Throws if the user has no cards; the list's order is taken as oldest to newest.
        return cards.get(cards.size() - 1);
    }

    private void signIn(long id) {
        // Only the object id is set; nothing else is put on the session user.
        Candidate me = new Candidate();
        me.setObjectId(id);
        SessionManager.getSession().setUser(me);
        SessionManager.getSession().setValid(true);
        SessionManager.getInstance().commit();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        // Up to 100 settle rounds of about 50 ms each; the final assertTrue fails the test if the
        // condition never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) settle();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Runs all due main-looper work, then sleeps 50 ms so other threads can post their results.
     */
    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }
}
