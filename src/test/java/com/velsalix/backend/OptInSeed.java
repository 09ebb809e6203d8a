package com.velsalix.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Tests only: reading back what the routes stored (referrals, users, cards).
 */
public final class OptInSeed {

    private OptInSeed() {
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
