// Part of the backend replacement (stands in for the app's REST server): job requests (JobAPI) and
// their contacts, chats and incoming list. A request is stored in Store.jobRequests as the JobRequest
// model reads it (the form's "cities" become "locations"); postedBy keeps the poster's id and is
// filled from the stored user when served. A Public request reaches the poster's contacts (users
// whose phone book the poster's holds, as the feed); a Private one only the contacts it was sent to;
// both reach the users referred to them (ReferralRoutes).
package com.velsalix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

final class JobRoutes {
    private static final String C = "/api/v1/candidates/{me}/";
    private static final String[] FORM = {"jobTitle", "additionalComments", "noticePeriod", "skills", "jobType",
            "expectedSalary", "active", "yearExperience", "monthExperience", "visibility"};

    static void register(BackendServer b) {
        final Store s = b.store;

        b.route("POST", C + "job-requests", r -> {
            long me = r.id("me");
            if (s.user(me) == null) return BackendServer.Reply.error(404, "no such candidate");
            JsonObject j = new JsonObject();
            j.addProperty("objectId", s.jobRequests.size() + 1L);
            JsonObject by = new JsonObject();
            by.addProperty("objectId", me);
            j.add("postedBy", by);
            j.addProperty("createdAt", System.currentTimeMillis());
            j.add("notified", new JsonArray());
            fill(j, r.json());
            if (!j.has("active")) j.addProperty("active", true);
            s.jobRequests.put(j.get("objectId").getAsLong(), j);
            return BackendServer.Reply.ok(served(s, j));
        });

        b.route("PUT", C + "job-requests/{id}", r -> {
            JsonObject j = mine(s, r);
            if (j == null) return BackendServer.Reply.error(404, "no such job request");
            fill(j, r.json());
            return BackendServer.Reply.ok(served(s, j));
        });

        // The caller's requests, newest first.
        b.route("GET", C + "job-requests", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject j : s.jobRequests.values())
                if (poster(j) == r.id("me")) a.add(served(s, j));
            JsonArray newest = new JsonArray();
            for (int i = a.size() - 1; i >= 0; i--) newest.add(a.get(i));
            return BackendServer.Reply.ok(newest);
        });

        b.route("GET", "/api/v1/candidates/job-requests/{id}", r -> {
            JsonObject j = s.jobRequests.get(r.id("id"));
            return j == null ? BackendServer.Reply.error(404, "no such job request") : BackendServer.Reply.ok(served(s, j));
        });

        // Two routes change the status: with the poster's id, and without it.
        BackendServer.Handler status = r -> {
            JsonObject j = r.param("me") == null ? s.jobRequests.get(r.id("id")) : mine(s, r);
            if (j == null) return BackendServer.Reply.error(404, "no such job request");
            boolean active = Boolean.parseBoolean(r.query("active"));
            if (active && !j.get("active").getAsBoolean())
                for (JsonObject o : s.jobRequests.values())
                    if (o != j && poster(o) == poster(j) && o.get("active").getAsBoolean())
                        return BackendServer.Reply.error(409, "another job request is active");
            j.addProperty("active", active);
            j.addProperty("updatedAt", System.currentTimeMillis());
            return BackendServer.Reply.ok(new JsonPrimitive(active ? "activated" : "deactivated"));
        };
        b.route("POST", C + "job-requests/{id}/change-status", status);
        b.route("POST", "/api/v1/candidates/job-requests/{id}/change-status", status);

        // ?contactIds..: the request reaches these users (once each), each gets its feed card.
        b.route("POST", "/api/v1/candidates/job-requests/{id}/send-notifications", r -> {
            JsonObject j = s.jobRequests.get(r.id("id"));
            if (j == null) return BackendServer.Reply.error(404, "no such job request");
            JsonArray notified = notified(j);
            int sent = 0;
            for (String c : r.url.queryParameterValues("contactIds")) {
                JsonPrimitive to = new JsonPrimitive(Long.parseLong(c));
                if (notified.contains(to) || s.user(to.getAsLong()) == null) continue;
                notified.add(to);
                sent++;
                JsonObject u = s.user(poster(j)), data = new JsonObject();
                data.addProperty("linkId", j.get("objectId").getAsLong());
                data.add("userName", u.has("fullName") ? u.get("fullName") : u.get("phone"));
                data.add("jobTitle", j.get("jobTitle"));
                JsonObject card = s.addCard(to.getAsLong(), poster(j), "CANDIDATE_JOB_POST", data);
                card.addProperty("jobRequestId", j.get("objectId").getAsString());
                RewardsRoutes.earn(s, to.getAsLong(), "REFERRAL_REQUEST_RECEIVED", poster(j));
            }
            return BackendServer.Reply.ok(new JsonPrimitive(sent + " notified"));
        });

        // The poster's contacts that are app users, with those already notified listed apart.
        b.route("GET", C + "job-requests/{id}/contacts", r -> {
            long me = r.id("me");
            JsonObject j = s.jobRequests.get(r.id("id"));
            if (j == null) return BackendServer.Reply.error(404, "no such job request");
            String kw = r.query("keyword") == null ? "" : r.query("keyword").toLowerCase();
            List<JsonObject> all = new ArrayList<>();
            for (long c : s.contactsOf(me)) {
                JsonObject u = s.user(c);
                if (c == me || u == null) continue;
                JsonElement name = u.has("fullName") ? u.get("fullName") : u.get("phone");
                if (!name.getAsString().toLowerCase().contains(kw)) continue;
                JsonObject pc = new JsonObject();
                pc.addProperty("objectId", c);
                pc.add("name", name);
                pc.add("phone", u.get("phone"));
                pc.add("contact", u);
                pc.addProperty("candidate", true);
                all.add(pc);
            }
            JsonObject o = new JsonObject();
            o.add("contacts", Store.page(all, r.query("pageNumber"), r.query("pageSize")));
            o.add("informedUserIds", notified(j));
            o.addProperty("createdUserId", poster(j));
            return BackendServer.Reply.ok(o);
        });

        // Applications to a job request: made by managers accepting it (ChatRoutes.accepted).
        b.route("GET", C + "job-requests/{id}/active-application-ids", r -> {
            ChatRoutes.accepted(s);
            JsonArray ids = new JsonArray();
            for (JsonObject a : s.applications)
                if (a.has("jobRequestId") && a.get("jobRequestId").getAsLong() == r.id("id")) ids.add(a.get("objectId"));
            return BackendServer.Reply.ok(ids);
        });
        b.route("GET", C + "job-requests/{id}/chats", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject a : s.applications) {
                JsonObject o = a.has("jobRequestId") && a.get("jobRequestId").getAsLong() == r.id("id")
                        ? ChatRoutes.requestApplication(s, r.id("me"), a.get("objectId").getAsLong()) : null;
                if (o != null) all.add(o);
            }
            return BackendServer.Reply.ok(Store.page(all, r.query("pageNumber"), r.query("pageSize")));
        });

        // The active requests that reach the caller, newest first, as IncomingJobRequest.
        b.route("GET", C + "incoming", r -> {
            long me = r.id("me");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject j : s.jobRequests.values()) {
                if (poster(j) == me || !j.get("active").getAsBoolean() || !reaches(s, j, me)) continue;
                JsonObject in = new JsonObject();
                in.add("objectId", j.get("objectId"));
                in.add("jobPost", asJobPost(s, j));
                in.addProperty("chatClosed", false);
                for (JsonObject a : s.applications)  // the caller's application to a job post: its id, status, résumé and chat
                    if (a.has("jobPostId") && a.get("jobPostId").equals(j.get("objectId")) && a.get("by").getAsLong() == me) {
                        for (String k : new String[]{"objectId", "resumeUrl", "resumeFileName", "chatDialogId", "chatClosed"})
                            if (a.has(k)) in.add(k, a.get(k));
                        in.addProperty("jobApplicationStatus", a.has("status") ? a.get("status").getAsString() : "APPLIED");
                    }
                all.add(0, in);
            }
            return BackendServer.Reply.ok(Store.page(all, r.query("pageNumber"), r.query("pageSize")));
        });

        // One request as a job post: JobPostIncoming and JobPostDetail both read "jobPostDetails".
        b.route("GET", C + "job-posts/{id}", r -> {
            JsonObject j = s.jobRequests.get(r.id("id"));
            if (j == null || !(poster(j) == r.id("me") || reaches(s, j, r.id("me"))))
                return BackendServer.Reply.error(404, "no such job post");
            JsonObject o = new JsonObject();
            o.add("jobPostDetails", asJobPost(s, j));
            o.addProperty("referralsByMe", ReferralRoutes.referred(s, r.id("me"), "job-posts", r.id("id")).size());  // ReferralManager
            return BackendServer.Reply.ok(o);
        });
    }

    private static void fill(JsonObject j, JsonObject form) {
        for (String k : FORM) if (form.has(k)) j.add(k, form.get(k));
        if (form.has("cities")) j.add("locations", form.get("cities"));
        j.addProperty("updatedAt", System.currentTimeMillis());
    }

    private static JsonObject mine(Store s, BackendServer.Req r) {
        JsonObject j = s.jobRequests.get(r.id("id"));
        return j != null && poster(j) == r.id("me") ? j : null;
    }

    /** Whom the request was sent to (requests other areas stored have none yet). */
    private static JsonArray notified(JsonObject j) {
        if (!j.has("notified")) j.add("notified", new JsonArray());
        return j.getAsJsonArray("notified");
    }

    private static long poster(JsonObject j) {
        return j.getAsJsonObject("postedBy").get("objectId").getAsLong();
    }

    private static boolean reaches(Store s, JsonObject j, long user) {
        boolean isPublic = j.has("visibility") && "Public".equalsIgnoreCase(j.get("visibility").getAsString());
        for (JsonObject ref : s.referrals)  // referred to it (a job request's referral once its poster approved)
            if (ref.get("jobId").equals(j.get("objectId")) && ref.get("to").equals(new JsonPrimitive(user))
                    && (ref.get("kind").getAsString().equals("job-posts") || "APPROVED".equals(ref.has("status") ? ref.get("status").getAsString() : null))) return true;
        return notified(j).contains(new JsonPrimitive(user))
                || (isPublic && s.contactsOf(poster(j)).contains(user));
    }

    /** The stored request with its poster and counts, as JobRequest reads it. */
    private static JsonObject served(Store s, JsonObject j) {
        JsonObject o = j.deepCopy();
        o.remove("notified");
        JsonObject u = s.user(poster(j));
        if (u != null) o.add("postedBy", u);
        long id = j.get("objectId").getAsLong();
        int referrals = 0, applications = 0;
        for (JsonObject ref : s.referrals)
            if (ref.get("jobId").getAsLong() == id && ref.get("kind").getAsString().equals("job-requests")
                    && !ref.get("to").isJsonNull()) referrals++;
        for (JsonObject a : s.applications)
            if (a.has("jobRequestId") && a.get("jobRequestId").getAsLong() == id) applications++;
        o.addProperty("totalReferrals", referrals);
        o.addProperty("totalApplications", applications);
        o.addProperty("totalNotifications", notified(j).size());
        o.addProperty("totalViews", j.has("views") ? j.get("views").getAsInt() : 0);
        return o;
    }

    /** A request in the JobPost shape the incoming screens read. */
    private static JsonObject asJobPost(Store s, JsonObject j) {
        JsonObject p = new JsonObject();
        // a manager's post (stored by the hiring app) also has its company, link, reward terms and experience range
        for (String k : new String[]{"objectId", "jobTitle", "locations", "skills", "jobType", "active", "createdAt", "updatedAt", "companyName", "webLink", "rewardTerms", "experience"})
            if (j.has(k)) p.add(k, j.get(k));
        p.add("postedBy", s.user(poster(j)));
        if (j.has("expectedSalary")) {
            JsonObject salary = new JsonObject();
            salary.add("min", j.getAsJsonObject("expectedSalary").get("amount"));
            salary.add("max", j.getAsJsonObject("expectedSalary").get("amount"));
            p.add("salary", salary);
        }
        JsonObject exp = new JsonObject();
        exp.add("min", j.has("yearExperience") ? j.get("yearExperience") : new JsonPrimitive(0));
        if (!p.has("experience")) p.add("experience", exp);
        if (j.has("additionalComments")) p.add("comments", j.get("additionalComments"));
        return p;
    }
}
