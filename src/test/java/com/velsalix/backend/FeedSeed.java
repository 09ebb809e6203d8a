package com.velsalix.backend;

import com.google.gson.JsonObject;

import java.util.HashSet;

/**
 * Tests only: stores what the routes of other areas store (a synced phone book, a posted job
 * request, an action taken on a card), for the feed tests until those routes are in.
 */
public final class FeedSeed {

    private FeedSeed() {
    }

    /** owner's phone book holds these users. */
    public static void contacts(BackendServer b, long owner, Long... users) {
        synchronized (b) {
            b.store.contacts.computeIfAbsent(owner, k -> new HashSet<>()).addAll(java.util.Arrays.asList(users));
        }
    }

    /** An active job request of poster; returns its id. */
    public static long jobRequest(BackendServer b, long poster, String title) {
        synchronized (b) {
            long id = b.store.jobRequests.size() + 1;
            JsonObject j = new JsonObject(), by = new JsonObject();
            by.addProperty("objectId", poster);
            j.addProperty("objectId", id);
            j.addProperty("jobTitle", title);
            j.addProperty("active", true);
            j.addProperty("createdAt", System.currentTimeMillis() + id);
            j.add("postedBy", by);
            b.store.jobRequests.put(id, j);
            return id;
        }
    }

    /** user took action (a FeedActionEnum name) on a job request. */
    public static void respond(BackendServer b, long user, long jobRequestId, String action) {
        synchronized (b) {
            b.store.responses.put(user + "/job-requests/" + jobRequestId, action);
        }
    }

    /** The user of this phone, signed up (and named) directly in the store. */
    public static long user(BackendServer b, String phone, String fullName) {
        synchronized (b) {
            JsonObject u = b.store.createUser(phone);
            u.addProperty("fullName", fullName);
            u.addProperty("firstName", fullName.split(" ")[0]);
            b.store.touch(u);
            return u.get("objectId").getAsLong();
        }
    }
}
