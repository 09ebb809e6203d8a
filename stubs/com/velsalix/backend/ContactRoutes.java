// Part of the backend replacement (stands in for the app's REST server): the synced phone books
// (ContactAPI). Each user's synced entries {name, phone} are kept here; the app users among them,
// less those the user blocked, are the user's contacts in Store.contacts (the feed, ranks and the
// suggestions read them there). A listed contact's objectId is the app user's id (the id the
// referral and block routes take); an entry without an account gets an id of its own.
package com.velsalix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ContactRoutes {
    private static final String C = "/api/v1/candidates/{me}/";
    /** First id given to a phone-book entry that is no app user. */
    private static final long OUTSIDE_IDS = 1000000;

    private final Store s;
    /** Each user's synced entries: name by phone, in the order synced. */
    private final Map<Long, Map<String, String>> books = new HashMap<>();
    /** Contact ids each user blocked. */
    private final Map<Long, Set<Long>> blocked = new HashMap<>();
    /** How often each user's app sent each phone, by "user/phone". */
    private final Map<String, Integer> times = new HashMap<>();
    /** Ids of phone numbers that have no account. */
    private final Map<String, Long> outsideIds = new HashMap<>();

    private ContactRoutes(Store s) { this.s = s; }

    static void register(BackendServer b) {
        final ContactRoutes c = new ContactRoutes(b.store);
        final Store s = b.store;

        // body [{name, phone}]: entries with a phone not yet synced are added; answers how many.
        b.route("POST", C + "sync-contacts", r -> {
            long me = r.id("me");
            if (s.user(me) == null) return BackendServer.Reply.error(404, "no such candidate");
            Map<String, String> book = c.books.computeIfAbsent(me, k -> new LinkedHashMap<>());
            int added = 0;
            for (JsonElement e : JsonParser.parseString(r.body).getAsJsonArray()) {
                JsonObject f = e.getAsJsonObject();
                String phone = f.get("phone").getAsString();
                c.times.merge(me + "/" + phone, 1, Integer::sum);
                if (book.containsKey(phone)) continue;
                book.put(phone, f.has("name") && !f.get("name").isJsonNull() ? f.get("name").getAsString() : phone);
                added++;
            }
            c.refresh();
            return BackendServer.Reply.ok(new JsonPrimitive(added + " contacts synced"));
        });

        // ?pageNumber&pageSize&keyword: the caller's entries that are not blocked.
        b.route("GET", C + "phone-contacts", r -> BackendServer.Reply.ok(c.list(r, false)));
        b.route("GET", C + "contacts/block", r -> BackendServer.Reply.ok(c.list(r, true)));

        // The entries to notify of a job post, with the users already told of it (job requests: JobRoutes).
        b.route("GET", C + "job-posts/{id}/contacts", r -> {
            JsonObject o = new JsonObject();
            o.add("contacts", c.list(r, false));
            JsonArray informed = new JsonArray();
            for (JsonObject card : s.cards)
                if (r.param("id").equals(card.has("jobPostId") ? card.get("jobPostId").getAsString() : card.has("jobRequestId") ? card.get("jobRequestId").getAsString() : null))
                    informed.add(card.get("to"));
            o.add("informedUserIds", informed);
            return BackendServer.Reply.ok(o);
        });

        // ?contactIds..: blocks or unblocks the caller's contacts; answers the ids changed and the count blocked.
        for (final boolean block : new boolean[]{true, false}) {
            b.route("POST", C + (block ? "contacts/block" : "contacts/unblock"), r -> {
                long me = r.id("me");
                Set<Long> mine = c.blocked.computeIfAbsent(me, k -> new LinkedHashSet<>());
                JsonArray changed = new JsonArray();
                for (String id : r.url.queryParameterValues("contactIds"))
                    if (block ? mine.add(Long.parseLong(id)) : mine.remove(Long.parseLong(id))) changed.add(Long.parseLong(id));
                c.refresh();
                JsonObject o = new JsonObject();
                o.add(block ? "blocked" : "unblocked", changed);
                o.addProperty("totalBlocked", mine.size());
                return BackendServer.Reply.ok(o);
            });
        }
    }

    /** Recomputes every user's app-user contacts: users may have joined since a book was synced. */
    private void refresh() {
        for (Map.Entry<Long, Map<String, String>> e : books.entrySet()) {
            Set<Long> users = new LinkedHashSet<>();
            for (String phone : e.getValue().keySet()) {
                Long id = s.idByPhone.get(phone);
                if (id != null && id != e.getKey().longValue() && !blockedOf(e.getKey()).contains(id)) users.add(id);
            }
            s.contacts.put(e.getKey(), users);
        }
    }

    private Set<Long> blockedOf(long me) {
        Set<Long> b = blocked.get(me);
        return b == null ? new LinkedHashSet<Long>() : b;
    }

    /** A page (PhoneContactResponse) of the caller's entries, blocked or not, matching ?keyword. */
    private JsonObject list(BackendServer.Req r, boolean wantBlocked) {
        refresh();
        long me = r.id("me");
        String keyword = r.query("keyword") == null ? "" : r.query("keyword").toLowerCase();
        List<JsonObject> all = new ArrayList<>();
        Map<String, String> book = books.get(me);
        if (book != null) {
            for (Map.Entry<String, String> e : book.entrySet()) {
                JsonObject pc = entry(e.getKey(), e.getValue());
                pc.addProperty("timesSynced", times.get(me + "/" + e.getKey()));
                if (blockedOf(me).contains(pc.get("objectId").getAsLong()) != wantBlocked) continue;
                if (!e.getValue().toLowerCase().contains(keyword) && !e.getKey().contains(keyword)) continue;
                all.add(pc);
            }
        }
        all.sort((x, y) -> x.get("name").getAsString().compareToIgnoreCase(y.get("name").getAsString()));
        return Store.page(all, r.query("pageNumber"), r.query("pageSize"));
    }

    /** One PhoneContact: the entry as synced, with the app user of that phone if there is one. */
    private JsonObject entry(String phone, String name) {
        JsonObject pc = new JsonObject();
        Long user = s.idByPhone.get(phone);
        if (user == null) {
            user = outsideIds.get(phone);
            if (user == null) outsideIds.put(phone, user = OUTSIDE_IDS + outsideIds.size());
            pc.addProperty("objectId", user);
        } else {
            pc.addProperty("objectId", user);
            pc.add("contact", s.user(user));
            pc.addProperty("candidate", true);
        }
        pc.addProperty("name", name);
        pc.addProperty("phone", phone);
        return pc;
    }
}
