package com.velsalix.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The profile routes' rules: network lists by role, viewers from recorded views, billing unpaid. */
public class ProfileRoutesTest {
    private BackendServer backend;

    @Before public void setUp() throws Exception { backend = BackendServer.start(); }

    @After public void tearDown() throws Exception { backend.shutdown(); }

    private JsonObject call(String method, String path) throws Exception {
        return JsonParser.parseString(Http.call(backend, method, path, null).body().string()).getAsJsonObject();
    }

    @Test public void networkListsCountMyContactsByRole() throws Exception {
        long me = FeedSeed.user(backend, "9000000001", "Asha Rao");
        long boss = FeedSeed.user(backend, "9000000002", "Ravi Kumar");
        long seeker = FeedSeed.user(backend, "9000000003", "Sam Lee");
        long friend = FeedSeed.user(backend, "9000000004", "Mira Das");
        FeedSeed.user(backend, "9000000005", "Not In Book");
        synchronized (backend) { backend.store.user(boss).addProperty("userManager", true); }
        long request = FeedSeed.jobRequest(backend, seeker, "Engineer");
        FeedSeed.contacts(backend, me, boss, seeker, friend);
        String base = "api/v1/candidates/" + me;
        assertEquals(3, call("GET", base + "/my-profile-all").get("totalContacts").getAsInt());
        assertEquals(1, call("GET", base + "/my-network-hiring").get("totalHiring").getAsInt());
        assertEquals(1, call("GET", base + "/my-network-referring").get("totalReferring").getAsInt());
        JsonObject seeking = call("GET", base + "/my-network-seeking-job");
        assertEquals(1, seeking.get("totalSeekingJobs").getAsInt());
        assertEquals(request, seeking.getAsJsonArray("contactsSeekingJobs").get(0).getAsJsonObject().get("jobRequestId").getAsLong());
    }

    @Test public void viewersAreTheRecordedViewsOfOthers() throws Exception {
        long me = FeedSeed.user(backend, "9000000001", "Asha Rao");
        long other = FeedSeed.user(backend, "9000000002", "Ravi Kumar");
        Http.call(backend, "POST", "api/v1/candidates/" + other + "/profile-views?targetUserId=" + me, null).close();
        Http.call(backend, "POST", "api/v1/candidates/" + me + "/profile-views?targetUserId=" + me, null).close();
        JsonObject viewers = call("GET", "api/v1/candidates/" + me + "/my-viewers");
        assertEquals(1, viewers.get("totalViews").getAsInt());
        assertEquals("Ravi Kumar", viewers.getAsJsonArray("viewers").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(0, call("GET", "api/v1/candidates/" + other + "/my-viewers").get("totalViews").getAsInt());
    }

    @Test public void buyingAndTrialGrantNoPlan() throws Exception {
        long me = FeedSeed.user(backend, "9000000001", "Asha Rao");
        assertFalse("0".equals(call("POST", "api/v1/candidates/" + me + "/avnBuy?package=1").get("code").getAsString()));
        call("POST", "api/v1/candidates/" + me + "/avnFreeTrial");
        assertEquals("", call("GET", "api/v1/candidates/" + me + "/my-profile").get("packageStatus").getAsString());
    }
}
