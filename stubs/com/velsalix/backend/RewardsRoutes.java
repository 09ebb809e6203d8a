// Rewards, leaderboard (RewardsAPI, LeaderBoardAPI): the offers this replacement holds, with their
// prices in points and their mx locks; buying one spends the caller's points (Store.points) and logs
// it in Store.pointsLog, which also holds the points earned (earn(), at the configuration's awards:
// a referral of a job post approved by its poster, a job request received, an invitation converted)
// and those ReferralRoutes spends on referring more;
// the leaderboard ranks the caller and the caller's phone book by points. The stats route
// (points, avgMx, rank) is FeedRoutes'.
package com.velsalix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class RewardsRoutes {

    private RewardsRoutes() {
    }

    /** {title, requiredPoints, requiredMx} of the offers held. */
    private static final Object[][] OFFERS = {
            {"Coffee voucher", 100, 0},
            {"Movie ticket", 300, 0},
            {"Online course", 200, 50},
    };

    static void register(BackendServer b) {
        final Store s = b.store;
        final String C = "/api/v1/candidates/{me}";

        // A page of {objectId, title, description, requiredPoints, requiredMx, unlocked, status}.
        b.route("GET", C + "/rewards/offers", r -> {
            long me = r.id("me");
            List<JsonObject> all = new ArrayList<>();
            for (int i = 0; i < OFFERS.length; i++) all.add(offer(s, me, i + 1));
            return BackendServer.Reply.ok(Store.page(all, r.query("pageNumber"), r.query("pageSize")));
        });

        b.route("GET", C + "/rewards/offers/{offerId}/track-view", r -> {
            offer(s, r.id("me"), (int) r.id("offerId"));
            return BackendServer.Reply.ok(new JsonPrimitive("viewed"));
        });

        // Spends the offer's price; 402 when the points fall short, 403 while the offer is locked.
        b.route("POST", C + "/rewards/offers/{offerId}/buy", r -> {
            long me = r.id("me");
            JsonObject o = offer(s, me, (int) r.id("offerId"));
            int price = o.get("requiredPoints").getAsInt();
            if (!o.get("unlocked").getAsBoolean()) return BackendServer.Reply.error(403, "offer locked");
            if (pointsOf(s, me) < price) return BackendServer.Reply.error(402, "not enough points");
            JsonObject e = log(s, me, "TO_BUY_OFFER", "BURN", price);
            e.add("offerTitle", o.get("title"));
            e.add("offerObjectId", o.get("objectId"));
            return BackendServer.Reply.ok(new JsonPrimitive("redeemed"));
        });

        // Earned and spent points, newest first; the spent ones only for points-burn-history.
        for (final String kind : new String[]{"points-earn-burn-history", "points-burn-history"}) {
            b.route("GET", C + "/rewards/" + kind, r -> {
                long me = r.id("me");
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject e : s.pointsLog)
                    if (e.get("candidateId").getAsLong() == me
                            && (kind.startsWith("points-earn") || e.get("action").getAsString().equals("BURN")))
                        all.add(withSourceNames(s, e));
                Collections.reverse(all);
                return BackendServer.Reply.ok(Store.page(all, r.query("pageNumber"), r.query("pageSize")));
            });
        }

        // The caller's email, stored; answers the user.
        b.route("POST", C + "/updateemail", r -> {
            JsonObject u = s.user(r.id("me"));
            if (u == null) return BackendServer.Reply.error(404, "no such candidate");
            u.addProperty("email", r.query("email"));
            s.touch(u);
            return BackendServer.Reply.ok(u);
        });

        // The caller and the users in the caller's phone book, most points first: {userId, name, photo, avgMx}.
        b.route("GET", "/api/v1/candidates/{me}/contacts/leaderboard", r -> {
            long me = r.id("me");
            List<Long> ids = new ArrayList<>();
            ids.add(me);
            for (long c : s.contactsOf(me)) if (c != me && s.user(c) != null) ids.add(c);
            ids.sort((x, y) -> pointsOf(s, y) - pointsOf(s, x));
            List<JsonObject> all = new ArrayList<>();
            for (long id : ids) {
                JsonObject u = s.user(id), o = new JsonObject();
                o.addProperty("userId", id);
                o.add("name", u.get("fullName"));
                o.add("photo", u.get("imageThumbUrl"));
                o.addProperty("avgMx", mx(s, id));
                all.add(o);
            }
            return BackendServer.Reply.ok(Store.page(all, r.query("pageNumber"), null));
        });
    }

    /** user earns the configuration's award for this action (an awards key), from source (a user, or null); the log entry. */
    static JsonObject earn(Store s, long user, String type, Long source) {
        JsonObject e = log(s, user, type, "EARN", -s.config.getAsJsonObject("awards").get(type).getAsInt());
        e.addProperty("sourceUserObjectId", source);
        return e;
    }

    /** A log entry as served: the source user's names as they are now (a referral code is applied before the wizard saves a name). */
    static JsonObject withSourceNames(Store s, JsonObject e) {
        JsonElement id = e.get("sourceUserObjectId");
        JsonObject source = id == null || id.isJsonNull() ? null : s.user(id.getAsLong());
        if (source == null) return e;
        JsonObject o = e.deepCopy();
        o.add("sourceUserFullName", source.get("fullName"));
        o.add("sourceUserFirstName", source.get("firstName"));
        return o;
    }

    /** Points spent so far by user. */
    static int spent(Store s, long user) {
        int n = 0;
        for (JsonObject e : s.pointsLog)
            if (e.get("candidateId").getAsLong() == user && e.get("action").getAsString().equals("BURN"))
                n += e.get("points").getAsInt();
        return n;
    }

    /** Logs a change of user's points by -cost (a negative cost earns), and applies it. */
    static JsonObject log(Store s, long user, String type, String action, int cost) {
        s.points.put(user, pointsOf(s, user) - cost);
        JsonObject e = new JsonObject();
        e.addProperty("objectId", String.valueOf(s.pointsLog.size() + 1));
        e.addProperty("candidateId", user);
        e.addProperty("type", type);
        e.addProperty("action", action);
        e.addProperty("points", Math.abs(cost));
        e.addProperty("createdAt", System.currentTimeMillis());
        s.pointsLog.add(e);
        return e;
    }

    private static JsonObject offer(Store s, long me, int id) {
        Object[] d = OFFERS[id - 1];
        JsonObject o = new JsonObject();
        o.addProperty("objectId", id);
        o.addProperty("title", (String) d[0]);
        o.addProperty("description", d[0] + " for " + d[1] + " points");
        o.addProperty("requiredPoints", (Integer) d[1]);
        o.addProperty("requiredMx", (Integer) d[2]);
        o.addProperty("unlocked", mx(s, me) >= (Integer) d[2]);
        o.addProperty("status", "ACTIVE");
        return o;
    }

    /** The user's mx, as FeedRoutes' stats compute it: points over the configuration's pointsToMx. */
    private static double mx(Store s, long user) {
        return (double) pointsOf(s, user) / s.config.get("pointsToMx").getAsInt();
    }

    private static int pointsOf(Store s, long user) {
        Integer p = s.points.get(user);
        return p == null ? 0 : p;
    }
}
