package com.velsalix.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The referral routes' rules: where a referral shows, repeats, points beyond the free referrals. */
public class ReferralRoutesTest {
    private BackendServer backend;
    private long asha, ravi, sam, job;

    @Before public void setUp() throws Exception {
        backend = BackendServer.start();
        asha = FeedSeed.user(backend, "9000000001", "Asha Rao");
        ravi = FeedSeed.user(backend, "9000000002", "Ravi Kumar");
        sam = FeedSeed.user(backend, "9000000003", "Sam Lee");
        FeedSeed.contacts(backend, ravi, asha);
        FeedSeed.contacts(backend, asha, ravi, sam);
        job = FeedSeed.jobRequest(backend, ravi, "Engineer");
    }

    @After public void tearDown() throws Exception { backend.shutdown(); }

    private Response call(String method, String path) throws Exception {
        return Http.call(backend, method, "api/v1/candidates/" + path, null);
    }

    private JsonObject json(String path) throws Exception {
        return JsonParser.parseString(call("GET", path).body().string()).getAsJsonObject();
    }

    @Test public void aReferralShowsInTheHistoryTheUpdatesAndThePostersActivityOnce() throws Exception {
        assertEquals(1, json(asha + "/job-requests/" + job + "/suggested-contacts?pageNumber=0&pageSize=10").get("totalElements").getAsInt());
        assertEquals("1", call("POST", asha + "/job-requests/" + job + "/refer?contactIds=" + sam + "&notificationId=0").body().string());
        assertEquals("-1", call("POST", asha + "/job-requests/" + job + "/refer?contactIds=" + sam + "&notificationId=0").body().string());

        assertEquals(0, json(asha + "/job-requests/" + job + "/suggested-contacts?pageNumber=0&pageSize=10").get("totalElements").getAsInt());
        JsonObject history = json(asha + "/job-referrals/aggregated-list?pageNumber=0&pageSize=10")
                .getAsJsonArray("content").get(0).getAsJsonObject();
        assertEquals(String.valueOf(sam), history.get("referredToId").getAsString());
        assertEquals("Engineer", history.get("jobTitle").getAsString());
        assertEquals(1, json(asha + "/user-referral-nodes?jobId=" + job + "&jobPostType=BY_CANDIDATE&pageNumber=0&pageSize=10")
                .getAsJsonObject("referralsList").get("totalElements").getAsInt());
        JsonObject link = json(ravi + "/user-nodes?jobId=" + job + "&pageNumber=0&pageSize=10").getAsJsonArray("content").get(0).getAsJsonObject();
        assertEquals(sam, link.getAsJsonObject("firstReferredTo").get("objectId").getAsLong());
        assertEquals(1, json(asha + "/job-requests/" + job + "/referral-details").get("referralsByMe").getAsInt());
    }

    @Test public void referralsBeyondTheFreeOnesSpendPointsOrAreRefused() throws Exception {
        backend.config().addProperty("freeReferrals", 0);
        assertEquals(402, call("POST", asha + "/job-requests/" + job + "/refer?contactIds=" + sam + "&notificationId=0").code());
        backend.store.points.put(asha, 50);
        assertEquals(200, call("POST", asha + "/job-requests/" + job + "/refer?contactIds=" + sam + "&notificationId=0").code());
        assertEquals(50 - backend.config().getAsJsonObject("awards").get("TO_REFER_MORE").getAsInt(), (int) backend.store.points.get(asha));
    }

    @Test public void aJobRequestsReferralWaitsForItsPosterAndAJobPostsCardClosesWithThePost() throws Exception {
        call("POST", asha + "/job-requests/" + job + "/refer?contactIds=" + sam + "&notificationId=0").close();
        assertEquals(0, json(sam + "/notifications?page=0&size=10").get("totalElements").getAsInt());
        JsonObject approval = json(ravi + "/notifications?page=0&size=10").getAsJsonArray("content").get(0).getAsJsonObject();
        assertEquals("CANDIDATE_JOB_POST_REFERRAL_APPROVAL", approval.get("type").getAsString());
        assertEquals(String.valueOf(job), approval.get("jobRequestId").getAsString());

        long post = ReferralSeed.jobPost(backend, ravi, "Designer");
        call("POST", asha + "/job-posts/" + post + "/refer?contactIds=" + sam + "&notificationId=0").close();
        call("POST", ravi + "/job-requests/" + post + "/change-status?active=false").close();
        JsonObject card = json(sam + "/notifications?page=0&size=10").getAsJsonArray("content").get(0).getAsJsonObject();
        assertEquals(String.valueOf(post), card.get("jobPostId").getAsString());
        assertTrue(card.get("invalid").getAsBoolean());
    }

    @Test public void remindLaterAndCantHelpAreStoredAsTheResponse() throws Exception {
        assertEquals(200, call("POST", asha + "/job-requests/" + job + "/remind-later?nextReminder=123&notificationId=0").code());
        assertEquals("\"REMIND_LATER\"", call("GET", asha + "/job-requests/" + job + "/response").body().string());
        assertEquals(200, call("POST", asha + "/job-requests/" + job + "/cant-help?notificationId=0").code());
        assertEquals("\"CANT_HELP\"", call("GET", asha + "/job-requests/" + job + "/response").body().string());
    }
}
