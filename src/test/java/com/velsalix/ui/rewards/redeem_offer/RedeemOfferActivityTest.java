/*
 * Tests RedeemOfferActivity against a local backend, with Asha holding 150 points and a session
 * user that has no email. open(n) reads offers page 0 and the stats from the same endpoints the
 * app uses, decodes them with Gson and puts the nth offer, the points and the offer id into the
 * intent. Offer 0 costs 100: the email prompt appears first, and submitting it spends the points
 * and stores the email in the session. The OK dialog then ends the screen with RESULT_OK and
 * REWARDS_ACTION_TAKEN. Offer 1 at 300 and offer 2, locked at 50 MX, hide the redeem button and
 * leave the balance unchanged.
 */
package com.velsalix.ui.rewards.redeem_offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;

import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.ui.dialog.SimpleOkDialog;
import com.google.gson.Gson;
import com.velsalix.AppHost;
import com.velsalix.R;
import com.velsalix.backend.BackendServer;
import com.velsalix.backend.Http;
import com.velsalix.backend.FeedSeed;
import com.velsalix.backend.RewardsSeed;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.rewards.model.Points;
import com.velsalix.ui.rewards.model.RewardsPOJO;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Redeeming an offer: with no email the app asks for one first, then the points drop by its price; a dearer or mx-locked offer can't be redeemed. */
@RunWith(RobolectricTestRunner.class)
public class RedeemOfferActivityTest {
    private BackendServer backend;
    private long asha;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.start();
        asha = FeedSeed.user(backend, "9876500011", "Asha Rao");
        RewardsSeed.earn(backend, asha, "REFERRAL_REQUEST_APPROVED", 3);  // 150 points
        // The user is built by hand with no email, which is the condition that makes redeeming ask
        // for one.
        Candidate me = new Candidate();
        me.setObjectId(asha);
        me.setPhone("9876500011");
        SessionManager.getSession().setUser(me);
        // The session is marked valid and committed so the activity sees a signed-in user.
        SessionManager.getSession().setValid(true);
        SessionManager.getInstance().commit();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /** The screen as RewardsFragment.onItemClick opens it, with the offer and points the server sent. */
    private Activity open(int offer) throws Exception {
        String base = "api/v1/candidates/" + asha + "/rewards/";
        // Only page 0, with up to 10 offers, is fetched; the index passed to open must exist in it
        // or get throws.
        RewardsPOJO offers = new Gson().fromJson(Http.call(backend, "GET", base + "offers?pageNumber=0&pageSize=10", null).body().string(), RewardsPOJO.class);
        Points points = new Gson().fromJson(Http.call(backend, "GET", base + "stats", null).body().string(), Points.class);
        Intent i = new Intent(AppHost.app(), RedeemOfferActivity.class);
        // The extras "offer", "points" and "offerId" are the keys this screen reads when opened
        // from the rewards list.
        i.putExtra("offer", offers.getOffers().get(offer));
        i.putExtra("points", points);
        i.putExtra("offerId", offers.getOffers().get(offer).getObjectId());
        return AppHost.launch(RedeemOfferActivity.class, i);
    }

    @Test
    public void redeemingWithNoEmailAsksForOneThenSpendsThePoints() throws Exception {
        Activity a = open(0);  // 100 points
        a.findViewById(R.id.btn_redeem_offer).performClick();
        // The email prompt is a plain Dialog, tracked by ShadowDialog, not the SimpleOkDialog
        // fragment looked up later.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        ((EditText) ask.findViewById(R.id.user_email)).setText("asha@example.com");
        ask.findViewById(R.id.submit_email).performClick();
        // The redemption runs after the email is submitted and finishes asynchronously; 150 - 100
        // leaves 50.
        assertTrue(AppHost.waitFor(() -> RewardsSeed.points(backend, asha) == 50, 5000));
        assertEquals("asha@example.com", SessionManager.getSession().getUser().getEmail());
        FragmentManager fm = ((FragmentActivity) a).getSupportFragmentManager();
        assertTrue(AppHost.waitFor(() -> fm.findFragmentByTag(SimpleOkDialog.TAG) != null, 5000));
        fm.findFragmentByTag(SimpleOkDialog.TAG).getView().findViewById(R.id.btn_ok).performClick();
        // The result is only checked after OK is tapped, since that click sets it.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("REWARDS_ACTION_TAKEN", shadowOf(a).getResultIntent().getAction());
    }

    @Test
    public void anOfferDearerThanThePointsCannotBeRedeemed() throws Exception {
        Activity a = open(1);  // 300 points
        // The offer costs 300 and only 150 points are held, so the redeem button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.btn_redeem_offer).getVisibility());
        // Tapping the other btn_redeem view must not spend anything, as the unchanged 150 below
        // shows.
        a.findViewById(R.id.btn_redeem).performClick();
        assertEquals(150, RewardsSeed.points(backend, asha));
    }

    @Test
    public void anOfferLockedByMxCannotBeRedeemed() throws Exception {
        RewardsSeed.earn(backend, asha, "REFERRAL_REQUEST_APPROVED", 2);  // 250 points, 25 mx
        Activity a = open(2);  // 200 points, unlocked at 50 mx
        // On failure the assertion message is the screen's text, showing what was displayed
        // instead.
        assertTrue(AppHost.screen(a), AppHost.screen(a).contains("Unlock at 50 MX"));
        assertEquals(View.GONE, a.findViewById(R.id.btn_redeem_offer).getVisibility());
        a.findViewById(R.id.btn_redeem).performClick();
        // The 250-point balance is unchanged, although it covers the 200-point price.
        assertEquals(250, RewardsSeed.points(backend, asha));
    }
}
