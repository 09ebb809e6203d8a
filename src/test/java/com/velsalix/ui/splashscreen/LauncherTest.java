/*
 * Checks the first-run path: from the launcher the app starts OnBoardingActivity within 10 s. The
 * onboarding pager has five pages; moving to the last one (index 4) and tapping next must start
 * SignUpActivity and finish onboarding.
 */
package com.velsalix.ui.splashscreen;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.velsalix.R;
import com.velsalix.AppHost;
import com.velsalix.ui.onboarding.OnBoardingActivity;
import com.velsalix.ui.signup.SignUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void newUserGoesFromTheLauncherToOnboardingWhoseLastPageStartsSignUp() throws Exception {
        AppHost.launcher();
        Intent next = AppHost.waitForStarted(10000);
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());

        OnBoardingActivity onboarding = (OnBoardingActivity) AppHost.follow(next);
        ViewPager pager = onboarding.findViewById(R.id.pager_onboarding);
        // Five pages, so index 4 is the last one.
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(4);
        onboarding.findViewById(R.id.btn_onboarding_next).performClick();

        // The sign-up intent is read from the application's shadow rather than the activity's.
        Intent signUp = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        // Onboarding must be finishing, so it does not remain underneath sign-up.
        assertTrue(onboarding.isFinishing());
    }
}
