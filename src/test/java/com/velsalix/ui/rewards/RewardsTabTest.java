/*
 * Checks that home's rewards tab follows a redemption made from it, against a local backend. setUp
 * gives Asha a city and 150 points, signs her in with an email and the details flag, commits the
 * session and grants contact permissions before home launches. The test opens the rewards page,
 * waits for 150 points and the offer list, then opens the first offer for a result. It redeems the
 * offer, confirms the OK dialog and checks that 50 points remain on the server. It then hands the
 * redeem screen's result to home, waits for the points to read 50, and expects a single "Coffee
 * voucher" row on the history tab.
 */
package com.velsalix.ui.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galmebex.ui.dialog.SimpleOkDialog;
import com.velsalix.AppHost;
import com.velsalix.R;
import com.velsalix.backend.BackendServer;
import com.velsalix.backend.CallerIdSeed;
import com.velsalix.backend.FeedSeed;
import com.velsalix.backend.RewardsSeed;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.home.HomeActivity;
import com.velsalix.ui.rewards.redeem_offer.RedeemOfferActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home's rewards tab: an offer redeemed from it comes back with REWARDS_ACTION_TAKEN, the tab reloads its points, and the HISTORY tab shows the redemption. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTabTest {
    private BackendServer backend;
    private long asha;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.start();
        asha = FeedSeed.user(backend, "9876500031", "Asha Rao");
        CallerIdSeed.city(backend, asha, "Pune", "India");
        RewardsSeed.earn(backend, asha, "REFERRAL_REQUEST_APPROVED", 3);  // 150 points
        // With an email already set, redeeming goes straight to the OK dialog;
        // RedeemOfferActivityTest shows the email prompt that appears when none is set.
        AppHost.signIn(asha, "Asha Rao").setEmail("asha@example.com");
        SessionManager.getSession().getUser().setDetailsUpdated(true);
        // Commit stores the email and details changes made above before any screen reads the
        // session.
        SessionManager.getInstance().commit();
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_SYNC_SETTINGS, Manifest.permission.WRITE_SYNC_SETTINGS);
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void aRedeemedOfferReloadsThePointsAndShowsInTheHistory() throws Exception {
        HomeActivity home = AppHost.launch(HomeActivity.class, new Intent(AppHost.app(), HomeActivity.class));
        ((ViewPager) home.findViewById(R.id.pager_home)).setCurrentItem(2);
        // Pager page 2 is the rewards tab. Points and offers load separately, so the wait needs
        // both "150" and at least one offer row.
        assertTrue(AppHost.waitFor(() -> "150".equals(points(home)) && ((RecyclerView) home.findViewById(R.id.list_rewards)).getChildCount() > 0, 5000));
        ((RecyclerView) home.findViewById(R.id.list_rewards)).getChildAt(0).findViewById(R.id.btn_view).performClick();  // Coffee voucher, 100 points

        // Home started the offer screen for a result; the intent is kept so the same request can
        // be answered later.
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        FragmentActivity redeem = (FragmentActivity) AppHost.follow(started);
        redeem.findViewById(R.id.btn_redeem_offer).performClick();
        assertTrue(AppHost.waitFor(() -> redeem.getSupportFragmentManager().findFragmentByTag(SimpleOkDialog.TAG) != null, 5000));
        redeem.getSupportFragmentManager().findFragmentByTag(SimpleOkDialog.TAG).getView().findViewById(R.id.btn_ok).performClick();
        // The server balance falls from 150 to 50 after the 100-point voucher.
        assertEquals(50, RewardsSeed.points(backend, asha));

        // Robolectric does not pass results between activities by itself, so the redeem screen's
        // result intent is delivered to home here. This is what should make home reload its
        // points.
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, shadowOf(redeem).getResultIntent());
        assertTrue(AppHost.waitFor(() -> "50".equals(points(home)), 5000));

        TabLayout tabs = home.findViewById(R.id.tab_rewards);
        // Tab index 2 is the HISTORY tab named in the class comment.
        tabs.getTabAt(2).select();
        assertTrue(AppHost.waitFor(() -> {
            // The list is looked up on each poll because it may not exist until the tab is shown;
            // a null list counts as not ready.
            RecyclerView history = home.findViewById(R.id.list_history);
            return history != null && history.getChildCount() == 1
                    && ((TextView) history.getChildAt(0).findViewById(R.id.txt_history)).getText().toString().equals("Coffee voucher");
        }, 5000));
    }

    /**
     * Returns null when the points view is absent; callers compare with "150".equals(...) so null
     * simply fails the check.
     */
    private static String points(Activity home) {
        TextView t = home.findViewById(R.id.txt_points1);
        return t == null ? null : t.getText().toString();
    }
}
