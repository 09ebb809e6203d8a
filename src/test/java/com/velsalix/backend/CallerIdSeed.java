package com.velsalix.backend;

import com.google.gson.JsonObject;

/** Test data for the caller-id tests: a stored user's city. */
public final class CallerIdSeed {
    public static void city(BackendServer b, long user, String city, String country) {
        synchronized (b) {
            JsonObject c = new JsonObject(), k = new JsonObject();
            c.addProperty("name", city);
            k.addProperty("name", country);
            c.add("country", k);
            b.store.user(user).add("city", c);
        }
    }
}
