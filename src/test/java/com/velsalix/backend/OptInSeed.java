package com.velsalix.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Tests only: a referral of a poster's job to a user, with the approval card the poster gets
 * (what the double opt-in screens start from), and reading back what the routes stored.
 */
public final class OptInSeed {

    private OptInSeed() {
    }

    /** from referred the poster's job to `to`; returns the poster's approval card as JSON text. */
    public static String approvalCard(BackendServer b, long poster, long jobId, long from, long to) {
        synchronized (b) {
            JsonObject ref = new JsonObject(), data = new JsonObject();
            ref.addProperty("from", from);
            ref.addProperty("to", to);
            ref.addProperty("kind", "job-requests");
            ref.addProperty("jobId", jobId);
            ref.addProperty("createdAt", System.currentTimeMillis());
            b.store.referrals.add(ref);
            data.addProperty("referredBy", from);
            data.addProperty("referredTo", to);
            data.addProperty("linkId", b.store.referrals.size());
            data.add("referredByUser", b.store.user(from).get("fullName"));
            data.add("referredToUser", b.store.user(to).get("fullName"));
            return b.store.addCard(poster, from, "CANDIDATE_JOB_POST_REFERRAL_APPROVAL", data).toString();
        }
    }

    /** The referral of this link id. */
    public static JsonObject referral(BackendServer b, int linkId) {
        synchronized (b) {
            return b.store.referrals.get(linkId - 1).deepCopy();
        }
    }

    /** The stored user. */
    public static JsonObject user(BackendServer b, long id) {
        synchronized (b) {
            return b.store.user(id).deepCopy();
        }
    }

    /** Gives the stored user a city in a country, as the profile wizard does. */
    public static void city(BackendServer b, long id, String city, String country) {
        synchronized (b) {
            JsonObject c = new JsonObject(), k = new JsonObject();
            k.addProperty("name", country);
            c.addProperty("objectId", 1);
            c.addProperty("name", city);
            c.add("country", k);
            b.store.user(id).add("city", c);
        }
    }

    /** The cards addressed to this user. */
    public static List<JsonObject> cards(BackendServer b, long user) {
        synchronized (b) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : b.store.cards)
                if (c.get("to").getAsLong() == user) out.add(c.deepCopy());
            return out;
        }
    }
}
