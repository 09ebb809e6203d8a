/*
 * Robolectric tests of the More tab fragment, hosted in a bare AppCompatActivity with a session
 * built by hand. They check the user's card, the activity that each entry starts, and the text
 * that "Share your card" sends. setUp fills and commits the session before it adds the fragment,
 * then polls until the user's name is drawn. shareYourCard supplies the text for two tests. The
 * last of those follows the shared link as a phone with no user, through onboarding and sign-up,
 * and checks that the referral code arrives in the sign-up form.
 */
package com.velsalix.ui.more;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.galmebex.core.model.user_model.Candidate;
import com.velsalix.AppHost;
import com.velsalix.R;
import com.velsalix.backend.BackendServer;
import com.velsalix.backend.FeedSeed;
import com.velsalix.backend.CallerIdSeed;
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
    /**
     * Both the activity that holds the fragment and the one whose started intents the tests read
     * through shadowOf.
     */
    private AppCompatActivity host;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.start();
        long asha = FeedSeed.user(backend, "9876500001", "Asha Rao");
        // Gives the card its "Pune, India" line.
        CallerIdSeed.city(backend, asha, "Pune", "India");
        Candidate me = new Candidate();
        me.setObjectId(asha);
        // The code the share tests expect in the outgoing text and, later, in the sign-up form.
        me.setReferralCode("VX1001");
        SessionManager.getSession().setUser(me);
        SessionManager.getSession().setValid(true);
        SessionManager.getInstance().commit();
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        // Set before setup() creates the views, because AppCompat widgets need an AppCompat theme.
        c.get().setTheme(R.style.AppTheme);
        host = c.setup().get();
        // commitNow adds the fragment synchronously, so its view exists before the polling loop
        // starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MoreOptionFragment()).commitNow();
        // Up to 100 rounds of settle() (about 5 s of sleeping) until the name is drawn. This loop
        // does not fail; the first test asserts it.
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
        // getNextStartedActivity removes the intent it returns, so each check sees only the start
        // caused by the click just before it.
        assertEquals(SettingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.layout_leaderboard).performClick();
        assertEquals(LeaderBoardActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.layout_view_profile).performClick();
        // The profile entry must pass the session user's id as "user_id". The default of 0 would
        // fail the comparison.
        assertEquals((long) SessionManager.getSession().getUser().getObjectId(),
                shadowOf(host).getNextStartedActivity().getLongExtra("user_id", 0));
    }

    @Test
    public void shareYourCardSendsTheCardWithItsBranchLink() throws Exception {
        String text = shareYourCard();
        // The code must appear both as readable text and as a query parameter of the link.
        assertTrue(text, text.contains("Referral code: VX1001") && text.contains("referralCode=VX1001"));
    }

    @Test
    public void theInviteLinkOpenedWithoutAUserCarriesItsCodeIntoSignUp() throws Exception {
        String text = shareYourCard();
        // The link is the last line of the text. If there were no newline, lastIndexOf gives -1,
        // so the whole text would be parsed.
        Uri link = Uri.parse(text.substring(text.lastIndexOf('\n') + 1));
        SessionManager.getInstance().invalidateSession();  // the invited phone: no user of the app
        // Clears the user as well, so nothing from Asha's session can fill the sign-up form.
        SessionManager.getSession().setUser(null);
        AppHost.follow(new Intent(Intent.ACTION_VIEW, link));
        // Handling the link starts onboarding; this waits up to 10 s for that start and then runs
        // it.
        Activity onBoarding = AppHost.follow(AppHost.waitForStarted(10000));
        onBoarding.findViewById(R.id.btn_onboarding_next).performClick();
        Activity signUp = AppHost.follow(AppHost.waitForStarted(2000));
        ((EditText) signUp.findViewById(R.id.edit_phone_number)).setText("9000000005");
        signUp.findViewById(R.id.btn_submit_phone).performClick();
        // Waits both for the OTP field to exist and for the backend to have issued a code for this
        // number.
        assertTrue(AppHost.waitFor(() -> signUp.findViewById(R.id.opt1) != null && backend.lastOtp("9000000005") != null, 5000));
        ((EditText) signUp.findViewById(R.id.opt1)).setText(backend.lastOtp("9000000005"));
        signUp.findViewById(R.id.btn_otp_next).performClick();
        assertTrue(AppHost.waitFor(() -> signUp.findViewById(R.id.edit_referral_code) != null, 5000));
        // The field must already hold the code carried by the link.
        assertEquals("VX1001", ((EditText) signUp.findViewById(R.id.edit_referral_code)).getText().toString());
    }

    /** Shares the card (More's "Share your card"); the text that goes out with it. */
    private String shareYourCard() throws InterruptedException {
        // Granted before the click, so sharing does not stop at a permission request.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.findViewById(R.id.btnShareYourCard).performClick();
        Intent chooser = null;
        // If nothing starts within 100 rounds, chooser stays null and the next line fails with a
        // NullPointerException.
        for (int i = 0; i < 100 && (chooser = shadowOf(host).getNextStartedActivity()) == null; i++) settle();
        // The started intent is a chooser; the real send intent is inside it as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static void settle() throws InterruptedException {
        // Runs every task queued on the main looper, then sleeps 50 ms so background work can post
        // results before the next round.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }
}
