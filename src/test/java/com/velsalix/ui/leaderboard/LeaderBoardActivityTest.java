/*
 * Robolectric tests of the leaderboard screen. Each test starts a fresh backend, seeds Asha and
 * Ravi as each other's contacts and signs in as Asha; tearDown stops the backend so no seeded data
 * carries over. The first test seeds different points for each user and reads the order, rank and
 * mx that the screen shows. The second test bypasses the server and passes an empty Statistics
 * object directly to the fragment.
 */
package com.velsalix.ui.leaderboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.velsalix.AppHost;
import com.velsalix.R;
import com.velsalix.backend.BackendServer;
import com.velsalix.backend.FeedSeed;
import com.velsalix.backend.RewardsSeed;
import com.velsalix.ui.stats.Statistics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The leaderboard (started from the More tab): the user and the phone book, most points first, and the user's rank. */
@RunWith(RobolectricTestRunner.class)
public class LeaderBoardActivityTest {
    private BackendServer backend;
    /**
     * Ids returned by FeedSeed.user, used both to seed rewards and to sign in.
     */
    private long asha, ravi;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.start();
        asha = FeedSeed.user(backend, "9876500021", "Asha Rao");
        ravi = FeedSeed.user(backend, "9876500022", "Ravi Kumar");
        // Puts Ravi into Asha's contacts, so her board has a second row to rank against.
        FeedSeed.contacts(backend, asha, ravi);
        AppHost.signIn(asha, "Asha Rao");
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void ordersTwoUsersByTheirPoints() throws Exception {
        RewardsSeed.earn(backend, asha, "REFERRAL_REQUEST_RECEIVED", 2);  // 10 points, 1 mx
        RewardsSeed.earn(backend, ravi, "REFERRAL_REQUEST_APPROVED", 1);  // 50 points, 5 mx
        // shown after a rotation, which recreates the screen
        AppCompatActivity a = Robolectric.buildActivity(LeaderBoardActivity.class, new Intent(AppHost.app(), LeaderBoardActivity.class)).setup().recreate().get();
        TextView rank = a.findViewById(R.id.txt_leaderboard_rank);
        // Loading is asynchronous, so this polls for up to 5 s. The rank is 2 because Ravi's 50
        // points come before Asha's 10.
        assertTrue(AppHost.waitFor(() -> AppHost.screen(a).contains("Asha Rao") && rank.getText().toString().equals("2"), 5000));
        String screen = AppHost.screen(a);
        // Compares positions in the screen text: Ravi's row must come before Asha's.
        assertTrue(screen, screen.indexOf("Ravi Kumar") < screen.indexOf("Asha Rao"));
        assertTrue(screen, screen.contains("5 MX") && screen.contains("1 MX"));
        // Shows Asha's own mx, 1, from her two 10-point events.
        assertEquals("1", ((TextView) a.findViewById(R.id.txt_mx_no)).getText().toString());
    }

    @Test
    public void statsWithNoValuesShowNoRank() throws Exception {
        AppCompatActivity a = AppHost.launch(LeaderBoardActivity.class, new Intent(AppHost.app(), LeaderBoardActivity.class));
        LeaderBoardFragment f = (LeaderBoardFragment) a.getSupportFragmentManager().findFragmentById(R.id.activity_leader_board);
        // Feeds the callback directly, so the result depends only on how empty values are drawn:
        // "-" for the rank and "0" for mx.
        f.onStatisticsReceived(new Statistics());
        assertEquals("-", ((TextView) a.findViewById(R.id.txt_leaderboard_rank)).getText().toString());
        assertEquals("0", ((TextView) a.findViewById(R.id.txt_mx_no)).getText().toString());
    }
}
