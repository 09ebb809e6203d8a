/*
 * Drives the caller-id popup by sending PHONE_STATE_CHANGED broadcasts the way the system does, so
 * the manifest's receiver handles them. The last view added to the window manager is then read as
 * the popup. setUp seeds a signed-in user and a second user who has a city, and resets the
 * receiver's static last call state to idle. Each test waits until the backend lookup fills the
 * popup's views. It then checks the name, the number line, which views are shown, and the profile
 * link.
 */
package com.velsalix.ui.basic_details.callerid;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galmebex.core.constants.Constants;
import com.galmebex.core.model.user_model.Candidate;
import com.velsalix.AppHost;
import com.velsalix.R;
import com.velsalix.backend.BackendServer;
import com.velsalix.backend.CallerIdSeed;
import com.velsalix.backend.FeedSeed;
import com.velsalix.core.session.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Caller id: a PHONE_STATE broadcast reaches the manifest's CallReceiver, which shows the popup. */
@RunWith(RobolectricTestRunner.class)
public class CallerIdTest {
    /**
     * Started in setUp; the popup's lookups are answered from its seeded users.
     */
    private BackendServer backend;
    /**
     * The caller the known-number tests expect to see in the popup and in the profile intent.
     */
    private long ravi;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.start();
        long asha = FeedSeed.user(backend, "9876500001", "Asha Rao");
        ravi = FeedSeed.user(backend, "9876500002", "Ravi Kumar");
        // Giving this user a city makes the popup's number line end with ", Pune, India".
        CallerIdSeed.city(backend, ravi, "Pune", "India");
        Candidate me = new Candidate();
        me.setObjectId(asha);
        me.setPhone("9876500001");
        SessionManager.getSession().setUser(me);
        SessionManager.getSession().setValid(true);
        SessionManager.getInstance().commit();
        // the receiver keeps the last call state in a static field, as a process would
        Field last = Class.forName("com.velsalix.ui.basic_details.callerid.broadcast.PhonecallReceiver").getDeclaredField("lastState");
        last.setAccessible(true);
        // The static value outlives a single test within the same process, so it is set back to
        // CALL_STATE_IDLE before each test.
        last.setInt(null, TelephonyManager.CALL_STATE_IDLE);
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void ringingFromAKnownNumberShowsTheCallerAndOpensTheProfile() throws Exception {
        // The incoming number has spaces; the popup's number line shows it as +919876500002.
        View popup = ring("+91 98765 00002");
        assertTrue(AppHost.waitFor(() -> "Ravi Kumar".equals(text(popup, R.id.txtFullname)), 5000));
        assertEquals("+919876500002, Pune, India", text(popup, R.id.txtMobileCityCountry));
        // The icon opens ProfileActivity with the matched user's id under KEY_POPUP_OBJ_ID; 0
        // would mean the extra is missing.
        popup.findViewById(R.id.imgWebsite6).performClick();
        Intent profile = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals("com.velsalix.ui.profile.my_profile.ProfileActivity", profile.getComponent().getClassName());
        assertEquals(ravi, profile.getLongExtra(Constants.KEY_POPUP_OBJ_ID, 0));
    }

    /** The call states of a dialled call carry no number: the popup shows the number dialled. */
    @Test
    public void diallingAKnownNumberShowsTheCallee() throws Exception {
        // The outgoing-call broadcast carries the dialled number before the OFFHOOK state, which
        // arrives with no number.
        Intent dial = new Intent(Intent.ACTION_NEW_OUTGOING_CALL);
        dial.putExtra(Intent.EXTRA_PHONE_NUMBER, "+91 98765 00002");
        AppHost.app().sendBroadcast(dial);
        View popup = ring(null, TelephonyManager.EXTRA_STATE_OFFHOOK);
        // The null check is needed because ring returns null when no view was added to the window.
        assertTrue(AppHost.waitFor(() -> popup != null && "Ravi Kumar".equals(text(popup, R.id.txtFullname)), 5000));
    }

    @Test
    public void unknownOrMalformedNumbersShowNoDetails() throws Exception {
        // One number matches no user and one is only five digits long; both must show a popup
        // without details.
        for (String number : new String[]{"9000000009", "12345"}) {
            View popup = ring(number);
            // The name field shows the raw number, and the social icons are hidden.
            assertTrue(AppHost.waitFor(() -> popup.findViewById(R.id.relativeLayoutParent).getVisibility() == View.VISIBLE, 5000));
            assertEquals(number, text(popup, R.id.txtFullname));
            assertEquals(View.GONE, popup.findViewById(R.id.includeSocialIcons).getVisibility());
            // An IDLE state ends the call, so the next number starts a new one; the view this call
            // returns is ignored.
            ring(number, TelephonyManager.EXTRA_STATE_IDLE);
        }
    }

    private static View ring(String number) {
        return ring(number, TelephonyManager.EXTRA_STATE_RINGING);
    }

    /** Sends PHONE_STATE as the system does; answers the popup added to the window after it. */
    private static View ring(String number, String state) {
        // A null number is put in the extra as is, the way the dialled-call test needs.
        Intent i = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        i.putExtra(TelephonyManager.EXTRA_STATE, state);
        i.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        AppHost.app().sendBroadcast(i);
        // Idling the main looper for 200 ms lets the receiver's posted work run and the popup be
        // added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        WindowManager wm = (WindowManager) AppHost.app().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        // The most recently added view is taken as the popup; the method returns null when the
        // window manager holds no views.
        return views.isEmpty() ? null : views.get(views.size() - 1);
    }

    private static String text(View popup, int id) {
        // Reads a TextView's current text as a String.
        return ((TextView) popup.findViewById(id)).getText().toString();
    }
}
