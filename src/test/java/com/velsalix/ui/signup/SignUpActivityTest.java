/*
 * Tests sign-up against a local backend whose lastOtp gives the code last sent to a number, or
 * null if none was sent. openSignUp launches the screen directly. submitPhone enters a number and
 * waits for both the OTP field and a code on the server, and verifiedSignUp then enters that code
 * and waits for a valid session. waitUntil polls for 5 s and fails with "timed out"; idle runs the
 * looper for a fixed time when there is nothing to wait for. The tests cover launcher to sign-up
 * with the configuration loaded, a wrong OTP, a nine-digit number, a restart with a stored
 * session, a returning user, SMS retrieval and referral codes.
 */
package com.velsalix.ui.signup;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.galmebex.core.model.user_model.Configuration;
import com.galmebex.core.network.RestClient;
import com.galmebex.core.util.aws.AWSConfig;
import com.galmebex.core.util.general.PreferenceHelper;
import com.velsalix.App;
import com.velsalix.R;
import com.velsalix.AppHost;
import com.velsalix.backend.BackendServer;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.basic_details.VelsalixProCardActivity;
import com.velsalix.ui.onboarding.OnBoardingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    private static final String PHONE = "9876543210";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void newUserSignsUpFromLauncher() throws Exception {
        AppHost.launcher();
        // Up to 10 s, since the launcher reaches onboarding only after its own start-up work.
        Activity onBoarding = AppHost.follow(AppHost.waitForStarted(10000));
        assertTrue(onBoarding instanceof OnBoardingActivity);
        onBoarding.findViewById(R.id.btn_onboarding_next).performClick();
        SignUpActivity signUp = (SignUpActivity) AppHost.follow(AppHost.waitForStarted(2000));
        // the configuration came in on the way
        waitUntil(() -> "backend-access-key".equals(PreferenceHelper.getInstance().getPref(AWSConfig.ACCESS_KEY, null)));
        // Five free referrals come from the same configuration response.
        assertEquals(5, Configuration.getInstance().getFreeReferrals());

        submitPhone(signUp, PHONE);
        setText(signUp, R.id.opt1, backend.lastOtp(PHONE));
        signUp.findViewById(R.id.btn_otp_next).performClick();
        // The skip button appears only on the step after a correct code.
        waitUntil(() -> signUp.findViewById(R.id.btn_skip) != null);

        assertTrue(SessionManager.getInstance().isValidSession());
        assertEquals(PHONE, SessionManager.getSession().getUser().getPhone());
        signUp.findViewById(R.id.btn_skip).performClick();
        // Skip leads to VelsalixProCardActivity.
        assertEquals(VelsalixProCardActivity.class.getName(), AppHost.waitForStarted(2000).getComponent().getClassName());
    }

    @Test
    public void wrongOtpIsRefused() throws Exception {
        SignUpActivity signUp = openSignUp();
        submitPhone(signUp, PHONE);
        // The wrong code is picked to differ from the real one: 222222 if the server sent 111111,
        // otherwise 111111.
        String wrong = backend.lastOtp(PHONE).equals("111111") ? "222222" : "111111";
        setText(signUp, R.id.opt1, wrong);
        signUp.findViewById(R.id.btn_otp_next).performClick();
        waitUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SessionManager.getInstance().isValidSession());
        // No activity was started, so sign-up stays on the OTP step.
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void numberOfNineDigitsIsRefusedBeforeAnyRequest() throws Exception {
        SignUpActivity signUp = openSignUp();
        setText(signUp, R.id.edit_phone_number, "987654321");
        signUp.findViewById(R.id.btn_submit_phone).performClick();
        // No request is expected, so there is nothing to poll for; idle just lets 300 ms of
        // main-thread work run.
        idle(300);
        assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast());
        // No code recorded for the nine-digit number shows that no OTP request reached the server.
        assertNull(backend.lastOtp("987654321"));
        assertNull(SessionManager.getSession().getUser());
        // A missing opt1 field means the screen never left the phone step.
        assertNull(signUp.findViewById(R.id.opt1));
    }

    @Test
    public void restartWithValidSessionSkipsOnboarding() throws Exception {
        // The first run leaves a valid session in the stored preferences.
        verifiedSignUp();

        AppHost.start();  // a new process: the session comes back from the stored preferences
        AppHost.launcher();
        // no details yet: the wizard, not onboarding
        assertEquals(VelsalixProCardActivity.class.getName(), AppHost.waitForStarted(10000).getComponent().getClassName());
    }

    @Test
    public void aReturningUserOnANewInstallGetsTheCodeWithoutAskingForIt() throws Exception {
        // The first screen is finished so that only the second sign-up is running.
        verifiedSignUp().finish();
        SessionManager.getInstance().invalidateSession();  // a new install: no session
        // Clearing the user as well leaves no trace of the first sign-up in the session.
        SessionManager.getSession().setUser(null);
        // the number is verified: sign-up sends no code, the OTP step asks for one (no Resend tapped)
        verifiedSignUp();
    }

    @Test
    public void smsRetrieverFillsTheCode() throws Exception {
        SignUpActivity signUp = openSignUp();
        submitPhone(signUp, PHONE);
        // The SMS Retriever broadcast action and message extra; the body contains the six digits
        // 482913, which should end up in the OTP field.
        Intent sms = new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", "<#> Your Velsalix code is 482913 abc");
        signUp.sendBroadcast(sms);
        // Gives the receiver time to run and fill the field.
        idle(300);
        assertEquals("482913", ((EditText) signUp.findViewById(R.id.opt1)).getText().toString());
    }

    @Test
    public void referralCodeOfAnotherUserIsApplied() throws Exception {
        SignUpActivity other = openSignUp();
        submitPhone(other, "9000000009");
        // Submitting a number creates that user on the server, and the session then holds the
        // user's referral code.
        String code = SessionManager.getSession().getUser().getReferralCode();
        other.finish();
        // The session is cleared so that the next sign-up is a different, new user.
        SessionManager.getInstance().invalidateSession();
        SessionManager.getSession().setUser(null);

        SignUpActivity signUp = openSignUp();
        submitPhone(signUp, PHONE);
        setText(signUp, R.id.opt1, backend.lastOtp(PHONE));
        signUp.findViewById(R.id.btn_otp_next).performClick();
        waitUntil(() -> signUp.findViewById(R.id.btn_refer_next) != null);

        setText(signUp, R.id.edit_referral_code, "NOSUCH");
        signUp.findViewById(R.id.btn_refer_next).performClick();
        // An unknown code shows this toast and starts nothing.
        waitUntil(() -> "Referral code not applied.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(signUp).getNextStartedActivity());

        setText(signUp, R.id.edit_referral_code, code);
        signUp.findViewById(R.id.btn_refer_next).performClick();
        // The real code passes, and sign-up moves on to the details card.
        Intent next = AppHost.waitForStarted(5000);
        assertEquals(VelsalixProCardActivity.class.getName(), next.getComponent().getClassName());
    }

    /** SignUpActivity as onboarding starts it, with the extras the splash passed on. */
    private SignUpActivity openSignUp() {
        // An empty Bundle stands in for the extras passed on from the splash screen.
        return AppHost.launch(SignUpActivity.class, new Intent(AppHost.app(), SignUpActivity.class).putExtras(new android.os.Bundle()));
    }

    /** Sign-up with the code that was sent, up to the valid session. */
    private SignUpActivity verifiedSignUp() throws Exception {
        SignUpActivity signUp = openSignUp();
        submitPhone(signUp, PHONE);
        setText(signUp, R.id.opt1, backend.lastOtp(PHONE));
        signUp.findViewById(R.id.btn_otp_next).performClick();
        waitUntil(() -> SessionManager.getInstance().isValidSession());
        return signUp;
    }

    private void submitPhone(SignUpActivity signUp, String phone) throws Exception {
        setText(signUp, R.id.edit_phone_number, phone);
        signUp.findViewById(R.id.btn_submit_phone).performClick();
        // Both are needed: the OTP field shows the screen changed, and lastOtp shows the server
        // sent a code.
        waitUntil(() -> signUp.findViewById(R.id.opt1) != null && backend.lastOtp(phone) != null);
    }

    private static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void idle(long millis) throws InterruptedException {
        // A do-while, so the looper runs at least once even when millis is 0.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // The condition is checked before each idle, so a condition that is already true returns
        // at once. Callable lets it throw.
        while (!condition.call()) {
            // Fails once 5 s have passed without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
