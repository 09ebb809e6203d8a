/*
 * Robolectric test of in-app notifications between two seeded users. Ravi acts only through direct
 * POSTs to the backend (the ravi helper), while the screens run as Meera. The test checks the
 * count on Home's bell, opens the list, and taps the card to reach the referral request screen.
 * Ravi then closes his request. Tapping the card again must show an expired dialog, and dismissing
 * it must empty the list and mark the card expired on the server. list() waits until the list
 * shows an exact number of rows.
 */
package com.velsalix.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.velsalix.AppHost;
import com.velsalix.R;
import com.velsalix.backend.BackendServer;
import com.velsalix.backend.Http;
import com.velsalix.backend.CallerIdSeed;
import com.velsalix.backend.FeedSeed;
import com.velsalix.backend.OptInSeed;
import com.velsalix.ui.home.HomeActivity;
import com.velsalix.ui.referral.request.ReferralRequestActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** The in-app notifications: what user A does reaches user B's bell and list, opens its screen, and expires. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
    private BackendServer backend;
    /**
     * Ids from seeding; job is Ravi's job request, which the notification refers to.
     */
    private long ravi, meera, job;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.start();
        ravi = FeedSeed.user(backend, "9000000002", "Ravi Kumar");
        meera = FeedSeed.user(backend, "9000000003", "Meera Nair");
        CallerIdSeed.city(backend, meera, "Pune", "India");
        job = FeedSeed.jobRequest(backend, ravi, "Engineer");
        // Contacts and sync permissions are granted before any screen starts, so none stops at a
        // permission request.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_SYNC_SETTINGS, Manifest.permission.WRITE_SYNC_SETTINGS);
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /** Ravi's own action, as his app calls it (JobAPI). */
    private void ravi(String path) throws Exception {
        // Sends no body and closes the response at once; only the server-side effect matters.
        Http.call(backend, "POST", path, null).close();
    }

    /**
     * Waits up to 5 s for the adapter to hold exactly count rows, then returns the list. Passing 0
     * therefore checks that a row has gone.
     */
    private static RecyclerView list(Activity activity, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.list_notification);
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == count, 5000));
        return list;
    }

    @Test
    public void aSentJobRequestReachesTheBellAndTheListOpensItsScreenAndExpires() throws Exception {
        // contactIds names Meera as the only receiver.
        ravi("api/v1/candidates/job-requests/" + job + "/send-notifications?contactIds=" + meera);
        AppHost.signIn(meera, "Meera Nair");

        // Home's bell counts it, and opens the list
        HomeActivity home = AppHost.launch(HomeActivity.class, new Intent(AppHost.app(), HomeActivity.class));
        // The null check comes first because the button may not exist yet when polling starts.
        assertTrue(AppHost.waitFor(() -> home.findViewById(R.id.notif_count) != null
                && "1".equals(((Button) home.findViewById(R.id.notif_count)).getText().toString()), 5000));
        // Clears earlier starts, so the wait below returns the start caused by the bell.
        shadowOf(AppHost.app()).clearNextStartedActivities();
        home.findViewById(R.id.notif_count).performClick();
        Intent next = AppHost.waitForStarted(5000);
        assertEquals(NotificationActivity.class.getName(), next.getComponent().getClassName());

        Activity screen = AppHost.follow(next);
        RecyclerView list = list(screen, 1);
        // The card text uses Ravi's first name only.
        assertTrue(AppHost.screen(screen), AppHost.screen(screen).contains("Ravi is looking for a new job. Can you help?"));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_activity).performClick();
        next = AppHost.waitForStarted(5000);
        assertEquals(ReferralRequestActivity.class.getName(), next.getComponent().getClassName());

        // Ravi closes his request: the card tells it has expired, and is expired once told
        ravi("api/v1/candidates/" + ravi + "/job-requests/" + job + "/change-status?active=false");
        // the list, after a rotation recreates it
        screen = Robolectric.buildActivity(NotificationActivity.class, new Intent(AppHost.app(), NotificationActivity.class)).setup().recreate().get();
        list = list(screen, 1);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_activity).performClick();
        // Waits for both the dialog and its message view, since the dialog appears only after the
        // server replies.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_message) != null, 5000));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txt_message);
        assertEquals(AppHost.app().getString(R.string.this_request_has_expired), message.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dismiss).performClick();
        // The single row must be gone after dismissing.
        list(screen, 0);
        // Reads Meera's first card straight from the server to confirm the expiry was stored
        // there, not only hidden on screen.
        assertTrue(OptInSeed.cards(backend, meera).get(0).get("expired").getAsBoolean());
    }
}
