/*
 * Tests SettingActivity with the app's own Application class, against a local backend and a
 * session user whose push notifications are on. Turning the switch off is polled first on the
 * backend and then in the session, each for up to 100 settle rounds of looper idle plus 50 ms. The
 * FAQ and chat rows call Freshchat, which in this build only writes showFAQs and showConversations
 * to the log under the "Freshchat" tag, so the test checks that log.
 */
package com.velsalix.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;

import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.model.user_model.CandidateInfo;
import com.velsalix.R;
import com.velsalix.AppHost;
import com.velsalix.backend.BackendServer;
import com.velsalix.backend.FeedSeed;
import com.velsalix.backend.OptInSeed;
import com.velsalix.core.session.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: the notification switch is stored with the backend; FAQ and chat go to Freshchat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.velsalix.App.class)
public class SettingActivityTest {
    private BackendServer backend;
    private long asha;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.start();
        asha = FeedSeed.user(backend, "9876500001", "Asha Rao");
        Candidate me = new Candidate();
        me.setObjectId(asha);
        me.setPhone("9876500001");
        CandidateInfo info = new CandidateInfo();
        // Push notifications start enabled, which is why the switch is expected to be checked at
        // launch.
        info.setPushNotificationsEnabled(true);
        me.setCandidateInfo(info);
        SessionManager.getSession().setUser(me);
        SessionManager.getSession().setValid(true);
        SessionManager.getInstance().commit();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void turningNotificationsOffIsStored() throws Exception {
        Activity a = AppHost.launch(SettingActivity.class, new Intent(AppHost.app(), SettingActivity.class));
        SwitchCompat sw = a.findViewById(R.id.switch_notification);
        assertTrue(sw.isChecked());
        sw.performClick();
        // Stops as soon as the backend reports false, or after 100 rounds (about 5 s), and then
        // asserts.
        for (int i = 0; i < 100 && pushEnabled(); i++) settle();
        assertFalse(pushEnabled());
        // The session copy is polled separately from the backend, since the two are updated apart.
        for (int i = 0; i < 100 && SessionManager.getSession().getUser().getCandidateInfo().isPushNotificationsEnabled(); i++) settle();
        assertFalse(SessionManager.getSession().getUser().getCandidateInfo().isPushNotificationsEnabled());
    }

    @Test
    public void faqAndChatWithUsGoToFreshchat() {
        Activity a = AppHost.launch(SettingActivity.class, new Intent(AppHost.app(), SettingActivity.class));
        a.findViewById(R.id.layout_view_faq).performClick();
        a.findViewById(R.id.layout_chat_with_us).performClick();
        String log = ShadowLog.getLogsForTag("Freshchat").toString();
        // Both log entries must be there; the full log is the failure message.
        assertTrue(log, log.contains("showFAQs") && log.contains("showConversations"));
    }

    private boolean pushEnabled() {
        // Reads candidateInfo.pushNotificationsEnabled from the stored user's JSON; it throws if
        // either is missing.
        return OptInSeed.user(backend, asha).getAsJsonObject("candidateInfo").get("pushNotificationsEnabled").getAsBoolean();
    }

    private static void settle() throws InterruptedException {
        // Idle runs queued main-thread work; the sleep gives background network calls time to
        // finish.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }
}
