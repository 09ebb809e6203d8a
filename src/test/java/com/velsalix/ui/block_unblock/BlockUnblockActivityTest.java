/*
 * Exercises blocking and unblocking a synced contact against a local backend. Setup seeds three
 * users, syncs two of them as the signed-in user's contacts and adds a job owned by the third. The
 * test opens the screen from the feed, blocks and then unblocks the first contact, and after each
 * step compares both tab lists and the backend's suggestions for that job.
 */
package com.velsalix.ui.block_unblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galmebex.core.util.Utils;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;


/** Block and unblock: the feed's "all contacts" card opens the two tabs; blocking moves a contact across. */
@RunWith(RobolectricTestRunner.class)
public class BlockUnblockActivityTest {
    private BackendServer backend;
    private long me, samsJob;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.start();
        me = FeedSeed.user(backend, "9000000001", "Asha Rao");
        FeedSeed.user(backend, "9000000002", "Ravi Kumar");
        long sam = FeedSeed.user(backend, "9000000003", "Sam Lee");
        // The job belongs to the third user; while nothing is blocked, the suggestion checks below
        // expect only the second user, never the owner.
        samsJob = FeedSeed.jobRequest(backend, sam, "Engineer");
        // my phone book, as the sync sends it
        Http.call(backend, "POST", "api/v1/candidates/" + me + "/sync-contacts",
                "[{\"name\":\"Ravi\",\"phone\":\"9000000002\"},{\"name\":\"Sam\",\"phone\":\"9000000003\"}]").close();
        AppHost.signIn(me, "Asha Rao");
        Utils.setSavedContact(AppHost.app(), true);
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void aBlockedContactMovesToTheBlockedTabAndLeavesTheSuggestionsUntilUnblocked() throws Exception {
        FeedActivity feed = AppHost.launch(FeedActivity.class, new Intent(AppHost.app(), FeedActivity.class));
        feed.findViewById(R.id.openallcontacts).performClick();
        // waitForStarted waits up to 5000 ms for the activity the click started; the cast fails if
        // some other screen opened.
        BlockUnblockActivity screen = (BlockUnblockActivity) AppHost.follow(AppHost.waitForStarted(5000));
        List<Fragment> tabs = screen.getSupportFragmentManager().getFragments();
        RecyclerView all = tabs.get(0).getView().findViewById(R.id.list_contacts);
        RecyclerView blocked = tabs.get(1).getView().findViewById(R.id.list_contacts);
        // until gives false once its rounds run out, so assertTrue turns a slow load into a
        // failure; the expected string is List.toString of the shown names.
        assertTrue(until(() -> names(all).equals("[Ravi, Sam]")));
        assertEquals("[Ravi]", suggestedForSamsJob());

        all.findViewHolderForAdapterPosition(0).itemView.performClick();  // Ravi
        shadowOf(screen).clickMenuItem(R.id.item_connection_action);
        assertTrue(until(() -> names(all).equals("[Sam]") && names(blocked).equals("[Ravi]")));
        assertEquals("[]", suggestedForSamsJob());

        ((TabLayout) screen.findViewById(R.id.tab_contacts)).getTabAt(1).select();
        // Running the main looper lets the tab switch's posted work finish before a row of the
        // blocked list is read.
        shadowOf(Looper.getMainLooper()).idle();
        blocked.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(screen).clickMenuItem(R.id.item_connection_action);
        assertTrue(until(() -> names(all).equals("[Ravi, Sam]") && names(blocked).equals("[]")));
        assertEquals("[Ravi]", suggestedForSamsJob());
    }

    /** The names the list shows (each row: name, then the phone). */
    private static String names(RecyclerView list) {
        // Binds a fresh view holder for each position instead of reading laid-out rows, so rows
        // that are off screen count too.
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            // Only the first line is kept: a row text of name, newline, phone yields just the
            // name.
            names.add(((TextView) row.itemView.findViewById(R.id.txt_user_name)).getText().toString().split("\n")[0]);
        }
        return names.toString();
    }

    /**
     * Asks the backend directly for page 0 of up to 20 suggestions and keeps the first word of
     * each name, so a full name with a surname compares equal to the synced short name.
     */
    private String suggestedForSamsJob() throws Exception {
        String body = Http.call(backend, "GET", "api/v1/candidates/" + me
                + "/job-requests/" + samsJob + "/suggested-contacts?pageNumber=0&pageSize=20", null).body().string();
        List<String> names = new ArrayList<>();
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("content"))
            names.add(e.getAsJsonObject().get("name").getAsString().split(" ")[0]);
        return names.toString();
    }

    /** Waits as AppHost.waitFor does, letting the app's delayed messages (the lists load after a delay) come due. */
    private static boolean until(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds, each advancing the main looper's clock by 100 ms and sleeping 20 ms of
        // real time, so about ten seconds of app time in all.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
