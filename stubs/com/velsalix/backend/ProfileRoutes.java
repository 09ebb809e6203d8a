// Part of the backend replacement (stands in for the app's REST server): profiles (ProfileAPI),
// profile views (ContactAPI.trackView) and a manager's job posts (the job requests a manager posted).
// A profile is computed from the stored candidate and points; the viewers from the views recorded
// here; the network lists from the caller's synced contacts and their roles: hiring = managers,
// seeking = posters of an active job request, referring = the other candidates. Lists are paged 20
// at a time; "pagination_id" is the next offset, while there is one.
package com.velsalix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProfileRoutes {
    private static final int PAGE = 20;

    static void register(BackendServer b) {
        final Store s = b.store;
        final List<long[]> views = new ArrayList<>();  // {viewer, viewed, time}

        b.route("POST", "/api/v1/candidates/{candidateId}/profile-views", r -> {
            long viewer = r.id("candidateId"), target = Long.parseLong(r.query("targetUserId"));
            if (s.user(viewer) == null || s.user(target) == null) return BackendServer.Reply.error(404, "no such candidate");
            if (viewer != target) views.add(new long[]{viewer, target, System.currentTimeMillis()});
            return BackendServer.Reply.ok(new JsonPrimitive("view recorded"));
        });

        b.route("GET", "/api/v1/candidates/{candidateId}/my-profile", r -> profile(s, r.id("candidateId"), true));
        b.route("GET", "/api/v1/candidates/{userId}/users/{contactUserID}/profile", r ->
                s.user(r.id("userId")) == null ? BackendServer.Reply.error(404, "no such candidate") : profile(s, r.id("contactUserID"), false));

        // The viewers, 20 a page; the next pages at the app's sample-data URL, its host pointed here (AsyncTaskPost).
        BackendServer.Handler viewersPage = r -> {
            long me = r.query("userId") == null ? r.id("candidateId") : Long.parseLong(r.query("userId"));
            if (s.user(me) == null) return BackendServer.Reply.error(404, "no such candidate");
            JsonArray viewers = new JsonArray();
            Map<Integer, Integer> byMonth = new LinkedHashMap<>();
            for (int i = views.size() - 1; i >= 0; i--) {
                long[] v = views.get(i);
                if (v[1] != me) continue;
                JsonObject o = contact(s, v[0]);
                o.addProperty("viewedOn", v[2]);
                viewers.add(o);
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(v[2]);
                byMonth.merge(c.get(Calendar.MONTH) + 1, 1, Integer::sum);
            }
            JsonArray months = new JsonArray();
            for (Map.Entry<Integer, Integer> e : byMonth.entrySet()) {
                JsonObject m = new JsonObject();
                m.addProperty("month", e.getKey());
                m.addProperty("count", e.getValue());
                months.add(m);
            }
            int from = r.query("pageNumber") == null ? 0 : Math.min(viewers.size(), Integer.parseInt(r.query("pageNumber")));
            int to = Math.min(viewers.size(), from + PAGE);
            JsonArray page = new JsonArray();
            for (int i = from; i < to; i++) page.add(viewers.get(i));
            JsonObject o = new JsonObject();
            o.add("viewers", page);
            o.addProperty("totalViews", viewers.size());
            o.add("monthWiseViews", months);
            if (to < viewers.size()) o.addProperty("pagination_id", String.valueOf(to));
            return BackendServer.Reply.ok(o);
        };
        b.route("GET", "/api/v1/candidates/{candidateId}/my-viewers", viewersPage);
        b.route("GET", "/webservices_app/dev/more_viewers.json", viewersPage);

        b.route("GET", "/api/v1/managers/{managerId}/job-posts", r ->
                BackendServer.Reply.ok(Store.page(jobPosts(s, r.id("managerId")), r.query("pageNumber"), r.query("pageSize"))));

        // The network lists: kind, its list key, its total key.
        String[][] kinds = {{"all", "contactsVelsalix", "totalContacts"}, {"hiring", "contactsHiring", "totalHiring"},
                {"referring", "contactsReferring", "totalReferring"}, {"seeking", "contactsSeekingJobs", "totalSeekingJobs"}};
        String[][] routes = {{"all", "/api/v1/candidates/{candidateId}/my-profile-all"},
                {"hiring", "/api/v1/candidates/{candidateId}/my-network-hiring"},
                {"referring", "/api/v1/candidates/{candidateId}/my-network-referring"},
                {"seeking", "/api/v1/candidates/{candidateId}/my-network-seeking-job"},
                {"hiring", "/api/v1/candidates/{userId}/users/{candidateId}/network-hiring"},
                {"referring", "/api/v1/candidates/{userId}/users/{candidateId}/network-referring"},
                {"seeking", "/api/v1/candidates/{userId}/users/{candidateId}/network-seeking-job"},
                {"referring", "/api/v1/candidates/{candidateId}/users/referring"},
                {"seeking", "/api/v1/candidates/{candidateId}/users/looking-for-job"},
                // the app's sample-data URL for the next hiring page, its host pointed here (AsyncTaskPost)
                {"hiring", "/webservices/sample/more_hiring_contacts.json"}};
        for (final String[] rt : routes) {
            String[] k = null;
            for (String[] kk : kinds) if (kk[0].equals(rt[0])) k = kk;
            final String[] kind = k;
            b.route("GET", rt[1], r -> {
                long owner = rt[1].contains("{candidateId}") ? r.id("candidateId") : Long.parseLong(r.query("userId"));
                if (s.user(owner) == null) return BackendServer.Reply.error(404, "no such candidate");
                List<Long> list = new ArrayList<>();
                for (long c : s.contactsOf(owner))
                    if (c != owner && s.user(c) != null && (kind[0].equals("all") || role(s, c).equals(kind[0]))) list.add(c);
                int from = r.query("pageNumber") == null ? 0 : Integer.parseInt(r.query("pageNumber"));
                int to = Math.min(list.size(), from + PAGE);
                JsonArray contacts = new JsonArray();
                for (long c : list.subList(Math.min(from, list.size()), to)) contacts.add(contact(s, c));
                JsonObject o = new JsonObject();
                o.add(kind[1], contacts);
                o.addProperty(kind[2], list.size());
                if (to < list.size()) o.addProperty("pagination_id", String.valueOf(to));
                o.add("topSkills", top(s, list, "skills"));
                o.add("topLocations", top(s, list, "city"));
                o.add("topIndustries", top(s, list, "industry"));
                return BackendServer.Reply.ok(o);
            });
        }
    }

    private static String role(Store s, long user) {
        JsonObject u = s.user(user);
        if (u == null) return "";
        if (u.has("userManager") && u.get("userManager").getAsBoolean()) return "hiring";
        return activeRequest(s, user) != null ? "seeking" : "referring";
    }

    private static Long activeRequest(Store s, long user) {
        for (JsonObject j : s.jobRequests.values())
            if (j.getAsJsonObject("postedBy").get("objectId").getAsLong() == user && j.get("active").getAsBoolean())
                return j.get("objectId").getAsLong();
        return null;
    }

    private static String text(JsonObject u, String key) {
        JsonElement e = u.get(key);
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonObject()) return e.getAsJsonObject().has("name") ? e.getAsJsonObject().get("name").getAsString() : "";
        return e.isJsonPrimitive() ? e.getAsString() : "";
    }

    private static String name(JsonObject u) {
        String n = text(u, "fullName");
        return n.isEmpty() ? (text(u, "firstName") + " " + text(u, "lastName")).trim() : n;
    }

    /** A contact row: id, name, jobTitle, company, photo; totalJob for managers, jobRequestId for seekers. */
    private static JsonObject contact(Store s, long id) {
        JsonObject u = s.user(id), o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name(u));
        o.addProperty("jobTitle", text(u, "jobTitle"));
        o.addProperty("company", text(u, "company"));
        o.addProperty("photo", text(u, "imageThumbUrl"));
        String role = role(s, id);
        if (role.equals("hiring")) o.addProperty("totalJob", jobPosts(s, id).size());
        if (role.equals("seeking")) o.addProperty("jobRequestId", activeRequest(s, id));
        return o;
    }

    /** A manager's job posts, newest first, as MyJobPost reads them: the active job requests the manager posted. */
    private static List<JsonObject> jobPosts(Store s, long manager) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject j : s.jobRequests.values()) {
            if (j.getAsJsonObject("postedBy").get("objectId").getAsLong() != manager || !j.get("active").getAsBoolean()) continue;
            JsonObject p = new JsonObject();
            for (String k : new String[]{"objectId", "jobTitle", "active", "createdAt"}) p.add(k, j.get(k));
            if (j.has("locations")) p.add("locations", j.get("locations"));
            p.addProperty("companyName", text(s.user(manager), "company"));
            p.add("postedBy", s.user(manager));
            posts.add(0, p);
        }
        return posts;
    }

    /** {name, count} of a field over the users, most frequent first. */
    private static JsonArray top(Store s, List<Long> users, String key) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (long id : users) {
            JsonElement e = s.user(id).get(key);
            List<String> names = new ArrayList<>();
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    JsonObject w = new JsonObject();
                    w.add("v", x);
                    names.add(text(w, "v"));
                }
            } else names.add(text(s.user(id), key));
            for (String n : names) if (!n.isEmpty()) counts.merge(n, 1, Integer::sum);
        }
        JsonArray a = new JsonArray();
        counts.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).forEach(e -> {
            JsonObject o = new JsonObject();
            o.addProperty("name", e.getKey());
            o.addProperty("count", e.getValue());
            a.add(o);
        });
        return a;
    }

    /** The profile the ProfilePOJO model reads; the email only on one's own. */
    private static BackendServer.Reply profile(Store s, long id, boolean own) {
        JsonObject u = s.user(id);
        if (u == null) return BackendServer.Reply.error(404, "no such candidate");
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(id));
        o.addProperty("name", name(u));
        o.addProperty("photo", text(u, "imageUrl"));
        o.addProperty("industry", text(u, "industry"));
        o.addProperty("designation", text(u, "designation"));
        o.addProperty("currentJobTitle", text(u, "jobTitle"));
        if (own) o.addProperty("email", text(u, "email"));
        o.addProperty("aboutMe", text(u, "aboutMe"));
        o.addProperty("education", text(u, "education"));
        for (String k : new String[]{"subscriptionId", "packageStatus", "planCode", "planDesc", "planRenewNow"})
            o.addProperty(k, text(u, k));
        o.addProperty("years", u.has("yearExperience") && !u.get("yearExperience").isJsonNull() ? u.get("yearExperience").getAsInt() : 0);
        o.addProperty("months", u.has("monthExperience") && !u.get("monthExperience").isJsonNull() ? u.get("monthExperience").getAsInt() : 0);
        JsonArray skills = new JsonArray();
        for (JsonElement e : top(s, java.util.Collections.singletonList(id), "skills"))
            skills.add(e.getAsJsonObject().get("name"));
        o.add("skills", skills);
        JsonObject links = new JsonObject();
        JsonObject stored = u.has("socialLinks") && u.get("socialLinks").isJsonObject() ? u.getAsJsonObject("socialLinks") : new JsonObject();
        for (String k : new String[]{"stackOverflow", "behance", "dribbble", "linkedin", "website"}) links.addProperty(k, text(stored, k));
        o.add("socialLinks", links);
        o.addProperty("lastUpdated", u.get("updatedAt").getAsLong());
        Integer points = s.points.get(id);
        JsonArray monthly = new JsonArray();
        if (points != null && points > 0) {
            JsonObject m = new JsonObject();
            m.addProperty("month", Calendar.getInstance().get(Calendar.MONTH) + 1);
            m.addProperty("count", points);
            monthly.add(m);
        }
        o.add("monthlyMx", monthly);
        int rank = 1;
        for (long c : s.contactsOf(id)) {
            Integer p = s.points.get(c);
            if (c != id && p != null && p > (points == null ? 0 : points)) rank++;
        }
        o.addProperty("rank", rank);
        return BackendServer.Reply.ok(o);
    }
}
