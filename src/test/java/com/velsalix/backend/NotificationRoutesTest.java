package com.velsalix.backend;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The notification routes: a referral's approval card reaches the poster's list, counts as unread until listed, and expiry removes it. */
public class NotificationRoutesTest {
    private BackendServer backend;

    @Before public void setUp() throws Exception { backend = BackendServer.start(); }

    @After public void tearDown() { backend.shutdown(); }

    private String call(String method, String path) throws Exception {
        return Http.call(backend, method, path, null).body().string();
    }

    @Test public void anApprovalCardIsListedCountedAndExpired() throws Exception {
        long poster = FeedSeed.user(backend, "9000000001", "Asha Rao");
        long ravi = FeedSeed.user(backend, "9000000002", "Ravi Kumar");
        long meera = FeedSeed.user(backend, "9000000003", "Meera Nair");
        long id = JsonParser.parseString(OptInSeed.approvalCard(backend, poster, 7, ravi, meera)).getAsJsonObject().get("objectId").getAsLong();
        String base = "api/v1/candidates/" + poster + "/notifications";
        assertEquals("1", call("GET", base + "/unread"));
        JsonObject page = JsonParser.parseString(call("GET", base + "?page=0&size=10")).getAsJsonObject();
        assertEquals("CANDIDATE_JOB_POST_REFERRAL_APPROVAL", page.getAsJsonArray("content").get(0).getAsJsonObject().get("type").getAsString());
        assertEquals("0", call("GET", base + "/unread"));
        assertEquals("0", call("GET", "api/v1/candidates/" + ravi + "/notifications?page=0&size=10").replaceAll(".*\"totalElements\":(\\d+).*", "$1"));
        call("PUT", base + "/" + id + "/expire");
        assertEquals(0, JsonParser.parseString(call("GET", base + "?page=0&size=10")).getAsJsonObject().get("totalElements").getAsInt());
    }
}
