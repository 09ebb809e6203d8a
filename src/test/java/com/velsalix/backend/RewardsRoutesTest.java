package com.velsalix.backend;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rewards routes' rules: points earned at the awards, offers bought with points, mx locks, the leaderboard. */
public class RewardsRoutesTest {
    private BackendServer backend;
    private long asha, ravi;

    @Before public void setUp() throws Exception {
        backend = BackendServer.start();
        asha = FeedSeed.user(backend, "9000000011", "Asha Rao");
        ravi = FeedSeed.user(backend, "9000000012", "Ravi Kumar");
        FeedSeed.contacts(backend, asha, ravi);
    }

    @After public void tearDown() throws Exception { backend.shutdown(); }

    private Response call(String method, String path) throws Exception {
        return Http.call(backend, method, "api/v1/candidates/" + path, null);
    }

    private JsonArray content(String path) throws Exception {
        return JsonParser.parseString(call("GET", path).body().string()).getAsJsonObject().getAsJsonArray("content");
    }

    @Test public void buyingAnOfferSpendsItsPriceAndShowsInTheHistory() throws Exception {
        RewardsSeed.earn(backend, asha, "REFERRAL_REQUEST_APPROVED", 3);  // 150
        assertEquals(200, call("POST", asha + "/rewards/offers/1/buy").code());
        assertEquals(50, RewardsSeed.points(backend, asha));
        JsonObject spent = content(asha + "/rewards/points-burn-history?pageNumber=0&pageSize=10").get(0).getAsJsonObject();
        assertEquals("Coffee voucher", spent.get("offerTitle").getAsString());
        assertEquals(4, content(asha + "/rewards/points-earn-burn-history?pageNumber=0&pageSize=10").size());
        JsonObject stats = JsonParser.parseString(call("GET", asha + "/rewards/stats").body().string()).getAsJsonObject();
        assertEquals(100, stats.get("pointsSpent").getAsInt());
    }

    @Test public void anOfferDearerThanThePointsOrLockedByMxIsRefused() throws Exception {
        RewardsSeed.earn(backend, asha, "REFERRAL_REQUEST_APPROVED", 5);  // 250 points, 25 mx
        assertEquals(402, call("POST", asha + "/rewards/offers/2/buy").code());  // 300 points
        assertEquals(false, content(asha + "/rewards/offers?pageNumber=0&pageSize=10").get(2).getAsJsonObject().get("unlocked").getAsBoolean());
        assertEquals(403, call("POST", asha + "/rewards/offers/3/buy").code());  // 200 points, 50 mx
        assertEquals(250, RewardsSeed.points(backend, asha));
    }

    @Test public void pointsAreEarnedAtTheAwardsOfTheAppsActions() throws Exception {
        long job = FeedSeed.jobRequest(backend, asha, "Engineer");
        call("POST", "job-requests/" + job + "/send-notifications?contactIds=" + ravi).close();
        assertEquals(5, RewardsSeed.points(backend, ravi));  // REFERRAL_REQUEST_RECEIVED
        JsonObject received = content(ravi + "/rewards/points-earn-burn-history?pageNumber=0&pageSize=10").get(0).getAsJsonObject();
        assertEquals("Asha", received.get("sourceUserFirstName").getAsString());
        long sam = FeedSeed.user(backend, "9000000013", "Sam Das");
        String code = OptInSeed.user(backend, ravi).get("referralCode").getAsString();
        assertEquals(200, call("POST", sam + "/referral/" + code).code());
        assertEquals(200, call("POST", sam + "/referral/" + code).code());
        assertEquals(105, RewardsSeed.points(backend, ravi));  // APP_INVITATION_CONVERTED, once
    }

    @Test public void theLeaderboardRanksByPoints() throws Exception {
        RewardsSeed.earn(backend, asha, "REFERRAL_REQUEST_RECEIVED", 1);
        RewardsSeed.earn(backend, ravi, "REFERRAL_REQUEST_APPROVED", 1);
        JsonArray board = content(asha + "/contacts/leaderboard?pageNumber=0");
        assertEquals(ravi, board.get(0).getAsJsonObject().get("userId").getAsLong());
        assertEquals(asha, board.get(1).getAsJsonObject().get("userId").getAsLong());
    }
}
