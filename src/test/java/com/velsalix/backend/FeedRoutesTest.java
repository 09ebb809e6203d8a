package com.velsalix.backend;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The feed routes' rules: whose job requests a user sees, paging, and the response status. */
public class FeedRoutesTest {
    private BackendServer backend;

    @Before public void setUp() throws Exception { backend = BackendServer.start(); }

    @After public void tearDown() throws Exception { backend.shutdown(); }

    private Response get(String path) throws Exception {
        return Http.call(backend, "GET", path, null);
    }

    private JsonObject feed(long me, int page, int size) throws Exception {
        return JsonParser.parseString(get("api/v1/candidates/" + me + "/feed?page=" + page + "&size=" + size)
                .body().string()).getAsJsonObject();
    }

    @Test public void feedShowsJobRequestsOfThoseWhosePhoneBookHoldsMeInPages() throws Exception {
        long me = FeedSeed.user(backend, "9000000001", "Asha Rao");
        long ravi = FeedSeed.user(backend, "9000000002", "Ravi Kumar");
        long stranger = FeedSeed.user(backend, "9000000003", "Sam Lee");
        FeedSeed.contacts(backend, ravi, me);
        FeedSeed.jobRequest(backend, ravi, "Engineer");
        FeedSeed.jobRequest(backend, ravi, "Designer");
        FeedSeed.jobRequest(backend, stranger, "Driver");

        JsonObject first = feed(me, 0, 1);
        assertEquals(false, first.get("last").getAsBoolean());
        JsonObject card = first.getAsJsonArray("content").get(0).getAsJsonObject();
        assertEquals("CANDIDATE_JOB_POST", card.get("type").getAsString());
        JsonObject data = JsonParser.parseString(card.get("notificationData").getAsString()).getAsJsonObject();
        assertEquals("Designer", data.get("jobTitle").getAsString());
        assertEquals("Ravi Kumar", data.get("userName").getAsString());

        JsonObject second = feed(me, 1, 1);
        assertEquals(true, second.get("last").getAsBoolean());
        assertEquals(2, second.get("totalElements").getAsInt());
        assertEquals(0, feed(ravi, 0, 20).getAsJsonArray("content").size());
    }

    @Test public void responseStatusComesFromTheActionTaken() throws Exception {
        long me = FeedSeed.user(backend, "9000000001", "Asha Rao");
        long ravi = FeedSeed.user(backend, "9000000002", "Ravi Kumar");
        long job = FeedSeed.jobRequest(backend, ravi, "Engineer");
        String path = "api/v1/candidates/" + me + "/job-requests/" + job + "/response";

        assertEquals(404, get(path).code());
        FeedSeed.respond(backend, me, job, "CANT_HELP");
        assertEquals("\"CANT_HELP\"", get(path).body().string());
    }
}
