// Part of the backend replacement (stands in for the app's REST server): the home feed (FeedAPI).
// The feed is computed from what the other routes stored: the job requests of the users whose phone
// book holds the caller, and the cards (referrals, approvals, ...) addressed to the caller; points,
// mx and rank from the stored points; a card's response status from the actions taken on it.
package com.velsalix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class FeedRoutes {
    static void register(BackendServer b) {
        final Store s = b.store;

        // ?page&size: a page of the caller's cards, newest first, with the paging keys ("last").
        b.route("GET", "/api/v1/candidates/{candidateId}/feed", r -> {
            long me = r.id("candidateId");
            if (s.user(me) == null) return BackendServer.Reply.error(404, "no such candidate");
            jobRequestCards(s, me);
            ChatRoutes.accepted(s);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject c : s.cards)
                if (c.get("to").getAsLong() == me && !c.get("expired").getAsBoolean()) mine.add(invalidated(s, c));
            Collections.reverse(mine);  // newest first; the job request cards carry their request's date
            mine.sort((x, y) -> Long.compare(y.get("createdAt").getAsLong(), x.get("createdAt").getAsLong()));
            return BackendServer.Reply.ok(Store.page(mine, r.query("page"), r.query("size")));
        });

        // {points, pointsSpent, avgMx, networkRank}: rank among the caller and the users in the caller's phone book.
        b.route("GET", "/api/v1/candidates/{candidateId}/rewards/stats", r -> {
            long me = r.id("candidateId");
            if (s.user(me) == null) return BackendServer.Reply.error(404, "no such candidate");
            int points = pointsOf(s, me), rank = 1;
            for (long other : s.contactsOf(me)) if (other != me && pointsOf(s, other) > points) rank++;
            double avgMx = (double) points / s.config.get("pointsToMx").getAsInt();
            return BackendServer.Reply.map("candidateId", me, "points", points, "pointsSpent", RewardsRoutes.spent(s, me), "avgMx", avgMx, "networkRank", rank);
        });

        // The action the caller took on a job request or post; 404 while none was taken.
        for (final String kind : new String[]{"job-requests", "job-posts"}) {
            b.route("GET", "/api/v1/candidates/{candidateId}/" + kind + "/{id}/response", r -> {
                String action = s.responses.get(r.id("candidateId") + "/" + kind + "/" + r.param("id"));
                return action == null ? BackendServer.Reply.error(404, "no response yet")
                        : BackendServer.Reply.ok(new JsonPrimitive(action));
            });
        }

        // The caller's newest card of a job request or post (a manager's posts are stored as job
        // requests), made as the feed makes one when there is none yet; 404 for no such job.
        for (final String kind : new String[]{"job-requests", "job-posts"}) {
            b.route("GET", "/api/v1/candidates/{candidateId}/" + kind + "/{id}/feed", r -> {
                long me = r.id("candidateId"), id = r.id("id");
                JsonObject j = s.jobRequests.get(id), card = null;
                if (j == null || s.user(posterOf(j)) == null) return BackendServer.Reply.error(404, "no such job");
                for (JsonObject c : s.cards)
                    for (String k : new String[]{"jobRequestId", "jobPostId"})
                        if (c.get("to").getAsLong() == me && c.has(k) && String.valueOf(id).equals(c.get(k).getAsString())) card = c;
                return BackendServer.Reply.ok(invalidated(s, card != null ? card : jobCard(s, me, j)));
            });
        }

        // Expires one of the caller's cards; answers a text.
        b.route("PUT", "/api/v1/candidates/{candidateId}/notifications/{notificationId}/expire", r -> {
            for (JsonObject c : s.cards)
                if (c.get("objectId").getAsLong() == r.id("notificationId") && c.get("to").getAsLong() == r.id("candidateId")) {
                    c.addProperty("expired", true);
                    return BackendServer.Reply.ok(new JsonPrimitive("expired"));
                }
            return BackendServer.Reply.error(404, "no such notification");
        });

        // How many of the caller's job requests are active.
        b.route("GET", "/api/v1/candidates/{candidateId}/job-requests/active-count", r -> {
            int n = 0;
            for (JsonObject j : s.jobRequests.values())
                if (posterOf(j) == r.id("candidateId") && j.get("active").getAsBoolean()) n++;
            return BackendServer.Reply.ok(new JsonPrimitive(n));
        });
    }

    /** Makes the CANDIDATE_JOB_POST card of each active job request whose poster has `me` in the phone book, once. */
    private static void jobRequestCards(Store s, long me) {
        Set<Long> carded = new HashSet<>();
        for (JsonObject c : s.cards)
            if (c.get("to").getAsLong() == me && c.has("jobRequestId")) carded.add(c.get("jobRequestId").getAsLong());
        for (JsonObject j : s.jobRequests.values()) {
            long poster = posterOf(j), id = j.get("objectId").getAsLong();
            if (poster == me || carded.contains(id) || !j.get("active").getAsBoolean()
                    || !s.contactsOf(poster).contains(me)) continue;
            jobCard(s, me, j);
        }
    }

    /** The CANDIDATE_JOB_POST card to `me` of the job request (or a manager's post) j. */
    private static JsonObject jobCard(Store s, long me, JsonObject j) {
        long poster = posterOf(j), id = j.get("objectId").getAsLong();
        JsonObject u = s.user(poster), data = new JsonObject();
        data.addProperty("linkId", id);
        data.add("userName", u.has("fullName") ? u.get("fullName") : u.get("phone"));
        data.add("jobTitle", j.get("jobTitle"));
        JsonObject c = s.addCard(me, poster, "CANDIDATE_JOB_POST", data);
        c.addProperty("jobRequestId", String.valueOf(id));
        if (j.has("createdAt")) c.add("createdAt", j.get("createdAt"));
        return c;
    }

    /** A card of a job request or post that is no longer active (or gone) is invalid. */
    static JsonObject invalidated(Store s, JsonObject c) {
        String key = c.has("jobPostId") ? "jobPostId" : "jobRequestId";
        if (c.has(key)) {
            JsonObject j = s.jobRequests.get(c.get(key).getAsLong());
            c.addProperty("invalid", j == null || !j.get("active").getAsBoolean());
        }
        return c;
    }

    private static long posterOf(JsonObject jobRequest) {
        return jobRequest.getAsJsonObject("postedBy").get("objectId").getAsLong();
    }

    private static int pointsOf(Store s, long user) {
        Integer p = s.points.get(user);
        return p == null ? 0 : p;
    }
}
