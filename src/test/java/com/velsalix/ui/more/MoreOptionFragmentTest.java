package com.velsalix.ui.more;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.galmebex.core.model.user_model.Candidate;
import com.velsalix.AppHost;
import com.velsalix.R;
import com.velsalix.backend.BackendServer;
import com.velsalix.backend.FeedSeed;
import com.velsalix.backend.OptInSeed;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.leaderboard.LeaderBoardActivity;
import com.velsalix.ui.settings.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The More tab: the user's card, its entries, and sharing the card with a Branch link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.velsalix.App.class)
public class MoreOptionFragmentTest {
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        BackendServer backend = AppHost.start();
        long asha = FeedSeed.user(backend, "9876500001", "Asha Rao");
        OptInSeed.city(backend, asha, "Pune", "India");
        Candidate me = new Candidate();
        me.setObjectId(asha);
        me.setReferralCode("VX1001");
        SessionManager.getSession().setUser(me);
        SessionManager.getSession().setValid(true);
        SessionManager.getInstance().commit();
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        c.get().setTheme(R.style.AppTheme);
        host = c.setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MoreOptionFragment()).commitNow();
        for (int i = 0; i < 100 && !AppHost.screen(host).contains("Asha Rao"); i++) settle();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void theCardShowsTheUserAndTheEntriesOpenTheirScreens() throws Exception {
        assertTrue(AppHost.screen(host).contains("Asha Rao") && AppHost.screen(host).contains("Pune, India"));
        host.findViewById(R.id.layout_settings).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.layout_leaderboard).performClick();
        assertEquals(LeaderBoardActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.layout_view_profile).performClick();
        assertEquals((long) SessionManager.getSession().getUser().getObjectId(),
                shadowOf(host).getNextStartedActivity().getLongExtra("user_id", 0));
    }

    @Test
    public void shareYourCardSendsTheCardWithItsBranchLink() throws Exception {
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.findViewById(R.id.btnShareYourCard).performClick();
        Intent chooser = null;
        for (int i = 0; i < 100 && (chooser = shadowOf(host).getNextStartedActivity()) == null; i++) settle();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Referral code: VX1001") && text.contains("referralCode=VX1001"));
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }
}
