package com.velsalix.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The double opt-in routes' rules: only the poster decides, once, and a decline needs a reason. */
public class MoreRoutesTest {
    private BackendServer backend;
    private long asha, ravi, meera, card;

    @Before public void setUp() throws Exception {
        backend = BackendServer.start();
        asha = FeedSeed.user(backend, "9000000001", "Asha Rao");
        ravi = FeedSeed.user(backend, "9000000002", "Ravi Kumar");
        meera = FeedSeed.user(backend, "9000000003", "Meera Nair");
        long job = FeedSeed.jobRequest(backend, asha, "Engineer");
        card = JsonParser.parseString(OptInSeed.approvalCard(backend, asha, job, ravi, meera)).getAsJsonObject().get("objectId").getAsLong();
    }

    @After public void tearDown() throws Exception { backend.shutdown(); }

    private int post(long me, String action) throws Exception {
        return Http.call(backend, "POST", "api/v1/candidates/" + me + "/job-referrals/1/" + action
                + "&notificationId=" + card + "&newsSource=NOTIFICATION&velsalixUser=true", null).code();
    }

    @Test public void onlyThePosterDecidesAndADeclineNeedsAReason() throws Exception {
        assertEquals(403, post(ravi, "approve?x=1"));
        assertEquals(400, post(asha, "decline?reason=%20"));
        assertFalse(OptInSeed.referral(backend, 1).has("status"));
        assertEquals(200, post(asha, "decline?reason=Not%20a%20fit"));
        assertEquals(409, post(asha, "approve?x=1"));
        JsonObject declined = OptInSeed.cards(backend, ravi).get(0);
        assertEquals("CANDIDATE_JOB_POST_REFERRAL_DECLAINED", declined.get("type").getAsString());
        assertTrue(declined.get("notificationData").getAsString().contains("Not a fit"));
        assertTrue(OptInSeed.cards(backend, asha).get(0).get("expired").getAsBoolean());
    }
}
