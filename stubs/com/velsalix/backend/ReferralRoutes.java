// Part of the backend replacement (stands in for the app's REST server): referrals (ReferralAPI) and
// the suggested contacts for a job (ContactAPI). Computed from the stored job requests, phone books
// and referrals: a referral made by A for B's request is stored once per contact, shows in A's
// history (one job's entry too) and updates and in B's referral activity, makes a card for the referred contact (of
// another's job request: B's approval card first, MoreRoutes makes the contact's card on approve), and
// spends A's points (awards.TO_REFER_MORE) beyond the configuration's freeReferrals for that job.
package com.velsalix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

final class ReferralRoutes {
    private static final String C = "/api/v1/candidates/{me}/";

    static void register(BackendServer b) {
        final Store s = b.store;

        // The job request with its poster, and how many the caller referred for it.
        b.route("GET", C + "job-requests/{id}/referral-details", r -> {
            JsonObject j = s.jobRequests.get(r.id("id"));
            if (j == null) return BackendServer.Reply.error(404, "no such job request");
            JsonObject o = new JsonObject();
            o.add("jobRequestDetails", withPoster(s, j));
            o.addProperty("referralsByMe", referred(s, r.id("me"), "job-requests", r.id("id")).size());
            return BackendServer.Reply.ok(o);
        });

        // A view of a job request, or (by the managers' path) of a job post.
        BackendServer.Handler view = r -> {
            JsonObject j = s.jobRequests.get(r.id("id"));
            if (j == null) return BackendServer.Reply.error(404, "no such job request");
            j.addProperty("views", (j.has("views") ? j.get("views").getAsInt() : 0) + 1);
            return BackendServer.Reply.ok(new JsonPrimitive("viewed"));
        };
        b.route("GET", C + "job-requests/{id}/track-view", view);
        b.route("GET", "/api/v1/managers/{me}/job-posts/{id}/track-view", view);

        // The caller's place in the chain: poster, then whoever referred the caller, then the caller.
        b.route("GET", "/api/v1/candidates/{me}/user-node", r -> {
            long me = r.id("me"), jobId = Long.parseLong(r.query("jobId"));
            JsonObject j = s.jobRequests.get(jobId);
            if (j == null) return BackendServer.Reply.error(404, "no such job request");
            JsonObject link = new JsonObject();
            link.addProperty("jobId", jobId);
            link.add("notifiedBy", node(s, poster(j), me));
            JsonObject by = null;
            for (JsonObject ref : s.referrals)
                if (ref.get("jobId").getAsLong() == jobId && isTo(ref, me)) by = ref;
            if (by == null) link.add("notifiedTo", node(s, me, me));
            else {
                link.add("notifiedTo", node(s, by.get("from").getAsLong(), me));
                link.add("firstReferredTo", node(s, me, me));
            }
            return BackendServer.Reply.ok(link);
        });

        for (final String kind : new String[]{"job-requests", "job-posts"}) {
            // The users in the caller's phone book, less the poster and those already referred for the job.
            b.route("GET", C + kind + "/{id}/suggested-contacts", r -> {
                long me = r.id("me"), id = r.id("id");
                JsonObject j = s.jobRequests.get(id);
                List<Long> done = referred(s, me, kind, id);
                List<JsonObject> all = new ArrayList<>();
                for (long c : s.contactsOf(me)) {
                    if (c == me || (j != null && c == poster(j)) || done.contains(c) || s.user(c) == null) continue;
                    JsonObject u = s.user(c), pc = new JsonObject();
                    pc.addProperty("objectId", c);
                    pc.add("name", u.has("fullName") ? u.get("fullName") : u.get("phone"));
                    pc.add("phone", u.get("phone"));
                    pc.add("contact", u);
                    pc.addProperty("candidate", true);
                    all.add(pc);
                }
                return BackendServer.Reply.ok(Store.page(all, r.query("pageNumber"), r.query("pageSize")));
            });

            b.route("POST", C + kind + "/{id}/remind-later", r -> {
                s.responses.put(r.id("me") + "/" + kind + "/" + r.id("id"), "REMIND_LATER");
                s.referrals.add(entry(r.id("me"), null, kind, r.id("id"), "nextReminder", Long.parseLong(r.query("nextReminder"))));
                return BackendServer.Reply.ok(true);
            });

            b.route("POST", C + kind + "/{id}/cant-help", r -> {
                s.responses.put(r.id("me") + "/" + kind + "/" + r.id("id"), "CANT_HELP");
                s.referrals.add(entry(r.id("me"), null, kind, r.id("id"), "cantHelp", true));
                return BackendServer.Reply.ok(true);
            });

            // ?contactIds..: one referral per contact not yet referred for the job by the caller;
            // answers how many were made, or -1 when all were already referred.
            b.route("POST", C + kind + "/{id}/refer", r -> {
                long me = r.id("me"), id = r.id("id");
                List<Long> done = referred(s, me, kind, id);
                int made = 0, free = s.config.get("freeReferrals").getAsInt();
                int cost = s.config.getAsJsonObject("awards").get("TO_REFER_MORE").getAsInt();
                JsonObject j = s.jobRequests.get(id);
                for (String c : r.url.queryParameterValues("contactIds")) {
                    long to = Long.parseLong(c);
                    if (done.contains(to)) continue;
                    if (done.size() >= free) {
                        Integer p = s.points.get(me);
                        if (p == null || p < cost) return BackendServer.Reply.error(402, "not enough points");
                        RewardsRoutes.log(s, me, "TO_REFER_MORE", "BURN", cost);
                    }
                    s.referrals.add(entry(me, to, kind, id, "createdAt", System.currentTimeMillis()));
                    done.add(to);
                    made++;
                    JsonObject data = new JsonObject();
                    data.addProperty("jobPostId", id);
                    data.addProperty("linkId", id);
                    data.addProperty("referralLevel", 1);
                    if (j != null) data.add("jobTitle", j.get("jobTitle"));
                    if (j != null) data.add("userName", name(s, poster(j)));
                    data.add("referredUserName", name(s, me));
                    if (j != null && kind.equals("job-requests") && poster(j) != me) approval(s, poster(j), me, to, id);
                    else s.addCard(to, me, kind.equals("job-requests") ? "CANDIDATE_JOB_POST_REFERRAL" : "MANAGER_JOB_POST_REFERRAL", data)
                            .addProperty(kind.equals("job-requests") ? "jobRequestId" : "jobPostId", String.valueOf(id));
                }
                if (made > 0) s.responses.put(me + "/" + kind + "/" + id, "REFERRED");
                return BackendServer.Reply.ok(new JsonPrimitive(made == 0 ? -1 : made));
            });
        }

        // The résumé application: the body {resumeUrl, resumeFileName} is stored with the caller.
        b.route("POST", C + "job-posts/{id}/apply", r -> {
            JsonObject a = r.body.isEmpty() ? new JsonObject() : r.json();
            a.addProperty("objectId", s.applications.size() + 1);
            a.addProperty("by", r.id("me"));
            a.addProperty("jobPostId", r.id("id"));
            s.applications.add(a);
            s.responses.put(r.id("me") + "/job-posts/" + r.id("id"), "CANDIDATE_JOB_APPLY");
            JsonObject post = new JsonObject();
            post.addProperty("objectId", r.id("id"));
            JsonObject o = new JsonObject();
            o.addProperty("objectId", a.get("objectId").getAsLong());
            o.add("jobPost", post);
            o.add("candidate", s.user(r.id("me")));
            return BackendServer.Reply.ok(o);
        });

        // The caller's history: one entry per job referred for (with the count) or declined.
        BackendServer.Handler history = r -> {
            long me = r.id("me");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject ref : s.referrals) {
                if (ref.get("from").getAsLong() != me || ref.has("nextReminder")) continue;
                JsonObject h = null;
                for (JsonObject x : all)
                    if (x.get("postId").getAsLong() == ref.get("jobId").getAsLong() && !ref.has("cantHelp") && x.has("referredToId")) h = x;
                JsonObject j = s.jobRequests.get(ref.get("jobId").getAsLong());
                if (h == null) {
                    h = new JsonObject();
                    h.addProperty("postId", ref.get("jobId").getAsLong());
                    h.addProperty("postType", ref.get("kind").getAsString().equals("job-requests") ? "BY_CANDIDATE" : "BY_MANAGER");
                    h.addProperty("active", j != null && j.get("active").getAsBoolean());
                    h.addProperty("referredOn", ref.get("createdAt").getAsLong());
                    h.addProperty("count", 1);  // how many were referred for the job (ReferralHistory.getMessage)
                    if (j != null) {
                        h.add("jobTitle", j.get("jobTitle"));
                        h.add("postedBy", s.user(poster(j)));
                    }
                    if (!ref.has("cantHelp")) {
                        h.addProperty("referredToId", String.valueOf(ref.get("to").getAsLong()));
                        h.add("referredTo", name(s, ref.get("to").getAsLong()));
                    }
                    all.add(0, h);
                } else h.addProperty("count", h.get("count").getAsInt() + 1);
            }
            return BackendServer.Reply.ok(Store.page(all, r.query("pageNumber"), r.query("pageSize")));
        };
        b.route("GET", C + "job-referrals/aggregated-list", history);

        // ?jobId&postType: the caller's history entry of one job (the feed's REFERRED card opens it).
        b.route("GET", C + "job-referrals/aggregated-view", r -> {
            for (com.google.gson.JsonElement e : history.handle(r).body.getAsJsonObject().getAsJsonArray("content")) {
                JsonObject h = e.getAsJsonObject();
                if (h.get("postId").getAsString().equals(r.query("jobId")) && h.get("postType").getAsString().equals(r.query("postType")))
                    return BackendServer.Reply.ok(h);
            }
            return BackendServer.Reply.error(404, "no referral for this job");
        });

        // The chains of the caller's referrals for one job, with the application status history.
        b.route("GET", "/api/v1/candidates/{me}/user-referral-nodes", r -> {
            long me = r.id("me"), jobId = Long.parseLong(r.query("jobId"));
            JsonObject o = new JsonObject();
            o.add("referralsList", links(s, jobId, me, true, r.query("pageNumber"), r.query("pageSize")));
            o.add("referralApplicationDetails", new JsonObject());
            return BackendServer.Reply.ok(o);
        });

        // The poster's view of the referrals made for their job.
        b.route("GET", "/api/v1/candidates/{me}/user-nodes", r ->
                BackendServer.Reply.ok(links(s, Long.parseLong(r.query("jobId")), r.id("me"), false, r.query("pageNumber"), r.query("pageSize"))));
    }

    private static JsonObject links(Store s, long jobId, long me, boolean byMe, String pageNumber, String pageSize) {
        JsonObject j = s.jobRequests.get(jobId);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject ref : s.referrals) {
            if (ref.get("jobId").getAsLong() != jobId || !ref.has("to") || ref.get("to").isJsonNull()) continue;
            if (byMe ? ref.get("from").getAsLong() != me : j == null || poster(j) != me) continue;
            JsonObject link = new JsonObject();
            link.addProperty("jobId", jobId);
            if (j != null) link.add("notifiedBy", node(s, poster(j), me));
            link.add("notifiedTo", node(s, ref.get("from").getAsLong(), me));
            link.add("firstReferredTo", node(s, ref.get("to").getAsLong(), me));
            link.add("createdAt", ref.get("createdAt"));
            all.add(0, link);
        }
        return Store.page(all, pageNumber, pageSize);
    }

    /** Double opt-in: the poster of a job request is asked to approve its referral (the last stored) to `to`. */
    private static void approval(Store s, long poster, long from, long to, long jobId) {
        JsonObject data = new JsonObject();
        data.addProperty("referredBy", from);
        data.addProperty("referredTo", to);
        data.addProperty("linkId", s.referrals.size());
        data.add("referredByUser", name(s, from));
        data.add("referredToUser", name(s, to));
        s.addCard(poster, from, "CANDIDATE_JOB_POST_REFERRAL_APPROVAL", data).addProperty("jobRequestId", String.valueOf(jobId));
    }

    private static JsonObject entry(long from, Long to, String kind, long jobId, String key, Object value) {
        JsonObject e = new JsonObject();
        e.addProperty("from", from);
        e.add("to", Store.json(to));
        e.addProperty("kind", kind);
        e.addProperty("jobId", jobId);
        e.addProperty("createdAt", System.currentTimeMillis());
        e.add(key, Store.json(value));
        return e;
    }

    /** Whom `me` referred for this job. */
    static List<Long> referred(Store s, long me, String kind, long jobId) {
        List<Long> to = new ArrayList<>();
        for (JsonObject ref : s.referrals)
            if (ref.get("from").getAsLong() == me && ref.get("kind").getAsString().equals(kind)
                    && ref.get("jobId").getAsLong() == jobId && !ref.get("to").isJsonNull()) to.add(ref.get("to").getAsLong());
        return to;
    }

    private static boolean isTo(JsonObject ref, long me) {
        return !ref.get("to").isJsonNull() && ref.get("to").getAsLong() == me;
    }

    private static long poster(JsonObject j) {
        return j.getAsJsonObject("postedBy").get("objectId").getAsLong();
    }

    private static JsonObject withPoster(Store s, JsonObject j) {
        JsonObject o = j.deepCopy();
        JsonObject u = s.user(poster(j));
        if (u != null) o.add("postedBy", u);
        return o;
    }

    private static com.google.gson.JsonElement name(Store s, long id) {
        JsonObject u = s.user(id);
        return u == null ? null : u.has("fullName") ? u.get("fullName") : u.get("phone");
    }

    private static JsonObject node(Store s, long id, long me) {
        JsonObject u = s.user(id), n = new JsonObject();
        n.addProperty("objectId", id);
        for (String k : new String[]{"firstName", "fullName", "phone", "imageThumbUrl", "jobTitle"})
            if (u != null && u.has(k)) n.add(k, u.get(k));
        n.addProperty("currentUser", id == me);
        return n;
    }
}
