/*
 * Runs the referral picker end to end under Robolectric against a local backend. setUp seeds four
 * users, links Ravi and me, has Ravi post an "Engineer" job request, uploads my phone book, signs
 * me in and grants the contact and sync permissions. The test opens the feed, taps the first card
 * and follows it to the request screen, then taps refer to reach ReferMoreActivity. There it
 * clicks all three listed contacts, expects only Sam and Meera picked, presses Done, and checks
 * the sent-dialog text and the server's count. The get and post helpers put my candidate id into
 * every API path.
 */
package com.velsalix.ui.referral.refer_more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galmebex.core.util.Utils;
import com.galmebex.ui.contacts.selectable_contacts.SelectableContact;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velsalix.AppHost;
import com.velsalix.R;
import com.velsalix.backend.BackendServer;
import com.velsalix.backend.Http;
import com.velsalix.backend.FeedSeed;
import com.velsalix.ui.feed.FeedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


import static org.robolectric.Shadows.shadowOf;

/** Picking contacts to refer: feed card, referral request, "refer" to the picker, two picked, Done. */
@RunWith(RobolectricTestRunner.class)
public class ReferMoreActivityTest {
    private BackendServer backend;
    /**
     * Ids the backend returned while seeding; job is used later to read that request's referral
     * details.
     */
    private long me, ravi, job;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.start();
        me = FeedSeed.user(backend, "9000000001", "Asha Rao");
        ravi = FeedSeed.user(backend, "9000000002", "Ravi Kumar");
        FeedSeed.user(backend, "9000000003", "Sam Lee");
        FeedSeed.user(backend, "9000000004", "Meera Das");
        FeedSeed.contacts(backend, ravi, me);
        // The job request is created after the contact link and before sign-in, so it already
        // exists when the feed first loads.
        job = FeedSeed.jobRequest(backend, ravi, "Engineer");
        // my phone book, as the sync sends it
        post("sync-contacts", "[{\"name\":\"Ravi\",\"phone\":\"9000000002\"},{\"name\":\"Sam\",\"phone\":\"9000000003\"},"
                + "{\"name\":\"Meera\",\"phone\":\"9000000004\"}]");
        // The session only starts once all data is seeded, and before any activity is launched.
        AppHost.signIn(me, "Asha Rao");
        Utils.setSavedContact(AppHost.app(), true);
        // Robolectric then reports these permissions as granted, so the contact screens get no
        // permission check failure.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_SYNC_SETTINGS, Manifest.permission.WRITE_SYNC_SETTINGS);
    }

    @After
    public void tearDown() {
        // Runs after each test, so every setUp starts from a fresh host and backend.
        AppHost.stop();
    }

    @Test
    public void twoPickedContactsAreReferred() throws Exception {
        FeedActivity feed = AppHost.launch(FeedActivity.class, new Intent(AppHost.app(), FeedActivity.class));
        RecyclerView cards = feed.findViewById(R.id.list_feed);
        // The feed binds its cards asynchronously; waitFor polls for up to 5000 ms and returns
        // whether the first card appeared.
        assertTrue(AppHost.waitFor(() -> cards.findViewHolderForAdapterPosition(0) != null, 5000));
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_activity).performClick();
        // The card click starts the request screen; the started intent is awaited for up to 5 s
        // and then turned into a running activity.
        Activity request = AppHost.follow(AppHost.waitForStarted(5000));
        // Waiting for the job title means the request has loaded before refer is tapped.
        assertTrue(AppHost.waitFor(() -> AppHost.screen(request).contains("Engineer"), 5000));
        request.findViewById(R.id.btn_refer_next).performClick();
        // The refer button's intent is taken from the request activity's shadow; the cast fails if
        // it started some other screen.
        ReferMoreActivity picker = (ReferMoreActivity) AppHost.follow(shadowOf(request).getNextStartedActivity());

        // The contact list lives in the picker's allContactFragment, so the lookup goes through
        // that fragment's view.
        RecyclerView list = picker.allContactFragment.getView().findViewById(R.id.list_contacts);
        // Uses until rather than waitFor because the list fills only after delayed messages come
        // due. Three rows match the three synced phone-book entries.
        assertTrue(until(() -> list.getAdapter().getItemCount() == 3));
        for (int i = 0; i < 3; i++) {  // the job's poster, Ravi, can't be picked
            // Scrolling and then idling the looper lays out row i so its view holder exists. The
            // second idle lets the click's selection finish before the next row.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> picked = new ArrayList<>();
        for (SelectableContact c : picker.allContactFragment.getSelectedContacts()) picked.add(c.getName());
        // The names are the backend's user names, not the phone-book names "Sam" and "Meera". They
        // come in list order, and Ravi's click added nothing.
        assertEquals("[Sam Lee, Meera Das]", picked.toString());
        // Done is sent straight to onOptionsItemSelected, since no toolbar is clicked in this
        // test.
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.item_done));

        // Both checks are needed: the latest dialog may not yet be the one that has txt_message.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_message) != null, 5000));
        assertEquals(AppHost.app().getString(R.string.referral_sent),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_message)).getText().toString());
        JsonObject details = JsonParser.parseString(get("job-requests/" + job + "/referral-details")).getAsJsonObject();
        // Two referrals, one for each picked contact.
        assertEquals(2, details.get("referralsByMe").getAsInt());
    }

    /** Waits as AppHost.waitFor does, letting the app's delayed messages (the lists load after a delay) come due. */
    private static boolean until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds, each moving the main looper clock 100 ms ahead. That covers up to 10
        // s of app time for about 2 s of real sleep. The condition is checked once more for the
        // result.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    private String get(String path) throws Exception {
        // Returns the body text; the path is api/v1/candidates/<me>/<path>.
        return Http.call(backend, "GET", "api/v1/candidates/" + me + "/" + path, null).body().string();
    }

    private void post(String path, String json) throws Exception {
        // The response is only closed, because callers need no body.
        Http.call(backend, "POST", "api/v1/candidates/" + me + "/" + path, json).close();
    }
}
