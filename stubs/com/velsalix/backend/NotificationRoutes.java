// Part of the backend replacement (stands in for the app's REST server): the in-app notifications
// (NotificationAPI, NotificationCountAPI) and the device token (UserAPI.subscribeDeviceToken). The
// notifications are the caller's cards that the other routes stored (FeedRoutes expires them); a
// card counts as unread until a page of the list has carried it.
package com.velsalix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

final class NotificationRoutes {
    static void register(BackendServer b) {
        final Store s = b.store;

        // ?page&size: a page of the caller's cards that are not expired, newest first, with the paging keys.
        b.route("GET", "/api/v1/candidates/{candidateId}/notifications", r -> {
            List<JsonObject> mine = mine(s, r.id("candidateId"));
            JsonObject o = Store.page(mine, r.query("page"), r.query("size"));
            JsonArray content = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("content")) {
                e.getAsJsonObject().addProperty("read", true);
                content.add(FeedRoutes.invalidated(s, e.getAsJsonObject()));
            }
            o.add("content", content);
            return BackendServer.Reply.ok(o);
        });

        // How many of the caller's cards no page has carried yet.
        b.route("GET", "/api/v1/candidates/{candidateId}/notifications/unread", r -> {
            int n = 0;
            for (JsonObject c : mine(s, r.id("candidateId"))) if (!c.has("read")) n++;
            return BackendServer.Reply.ok(new JsonPrimitive(n));
        });

        // ?token: the device's push token, kept on the user.
        b.route("PUT", "/api/v1/candidates/{candidateId}/device-token", r -> {
            JsonObject u = s.user(r.id("candidateId"));
            if (u == null || r.query("token") == null) return BackendServer.Reply.error(u == null ? 404 : 400, "no such candidate or no token");
            u.addProperty("deviceToken", r.query("token"));
            return BackendServer.Reply.ok(new JsonPrimitive("subscribed"));
        });
    }

    private static List<JsonObject> mine(Store s, long me) {
        ChatRoutes.accepted(s);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : s.cards)
            if (c.get("to").getAsLong() == me && !c.get("expired").getAsBoolean()) mine.add(c);
        mine.sort((x, y) -> Long.compare(y.get("createdAt").getAsLong(), x.get("createdAt").getAsLong()));
        return mine;
    }
}
