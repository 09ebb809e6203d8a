// The backend replacement's chat routes (ChatAPI, FeedbackAPI and the job application look-ups of
// the chat screen): the caller's chat id, the applications a chat is about, their chat dialog id,
// closing their chat, the chat push and the feedback on a closed chat.
package com.velsalix.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ChatRoutes {

    private static final String C = "/api/v1/candidates/{me}/";

    static void register(BackendServer b) {
        final Store s = b.store;
        final List<JsonObject> pushes = new ArrayList<>();
        final List<JsonObject> feedbacks = new ArrayList<>();

        // One chat id per user: it is the user's chat id on both sides of a job.
        b.route("PUT", C + "chat-id", r -> {
            JsonObject u = s.user(r.id("me"));
            if (u == null) return BackendServer.Reply.error(404, "no user");
            int chatId = Integer.parseInt(r.query("chatId"));
            u.addProperty("candidateChatId", chatId);
            u.addProperty("managerChatId", chatId);
            return BackendServer.Reply.ok(true);
        });

        // A job post application, as the poster (manager) or the applicant (candidate) sees it.
        b.route("GET", C + "job-applications/{id}", r -> {
            JsonObject a = postApplication(s, r.id("me"), r.id("id"));
            return a == null ? BackendServer.Reply.error(404, "no application") : BackendServer.Reply.ok(a);
        });
        // The caller's application to a job post (a feed card whose response is CANDIDATE_JOB_APPLY opens its chat).
        b.route("GET", C + "job-posts/{id}/application", r -> {
            for (JsonObject a : s.applications)
                if (a.get("by").getAsLong() == r.id("me") && a.has("jobPostId") && a.get("jobPostId").getAsLong() == r.id("id"))
                    return BackendServer.Reply.ok(postApplication(s, r.id("me"), a.get("objectId").getAsLong()));
            return BackendServer.Reply.error(404, "no application");
        });
        // A manager's application to a job request, as the manager or the request's poster (candidate) sees it.
        b.route("GET", C + "job-request-applications/{id}", r -> {
            JsonObject a = requestApplication(s, r.id("me"), r.id("id"));
            return a == null ? BackendServer.Reply.error(404, "no application") : BackendServer.Reply.ok(a);
        });

        b.route("PUT", C + "job-post-application/{id}/chat-dialog", r -> {
            JsonObject a = stored(s, r.id("me"), r.id("id"));
            if (a == null) return BackendServer.Reply.error(404, "no application");
            if (a.has("chatDialogId") && !a.get("chatDialogId").getAsString().equals(r.query("chatDialogId")))
                return BackendServer.Reply.ok(false);
            a.addProperty("chatDialogId", r.query("chatDialogId"));
            return BackendServer.Reply.ok(true);
        });
        b.route("PUT", C + "job-request-application/{id}/chat-dialog", r -> {
            if (requestApplication(s, r.id("me"), r.id("id")) == null) return BackendServer.Reply.error(404, "no application");
            JsonObject a = s.applications.get((int) r.id("id") - 1);
            if (a.has("chatDialogId") && !a.get("chatDialogId").getAsString().equals(r.query("chatDialogId")))
                return BackendServer.Reply.ok(false);
            a.addProperty("chatDialogId", r.query("chatDialogId"));
            return BackendServer.Reply.ok(true);
        });

        b.route("DELETE", C + "job-post-application/{id}/chat-dialog", r -> {
            JsonObject a = stored(s, r.id("me"), r.id("id"));
            if (a == null) return BackendServer.Reply.error(404, "no application");
            a.addProperty("chatClosed", true);
            return BackendServer.Reply.ok(postApplication(s, r.id("me"), r.id("id")));
        });
        b.route("DELETE", C + "job-request-application/{id}/chat-dialog", r -> {
            if (requestApplication(s, r.id("me"), r.id("id")) == null) return BackendServer.Reply.error(404, "no application");
            s.applications.get((int) r.id("id") - 1).addProperty("chatClosed", true);
            return BackendServer.Reply.ok(requestApplication(s, r.id("me"), r.id("id")));
        });

        // The push to the other side of a chat: kept for the recipient.
        b.route("POST", C + "chat-notification/{to}", r -> {
            if (s.user(r.id("to")) == null) return BackendServer.Reply.error(404, "no user");
            JsonObject p = r.json();
            p.addProperty("from", r.id("me"));
            p.addProperty("to", r.id("to"));
            pushes.add(p);
            return BackendServer.Reply.ok(new JsonPrimitive("sent"));
        });

        // Feedback on a closed chat; the comment is required.
        b.route("POST", C + "feedback", r -> {
            JsonObject f = r.json();
            JsonObject o = f.getAsJsonObject("options");
            if (o == null || !o.has("comment") || o.get("comment").getAsString().trim().isEmpty())
                return BackendServer.Reply.error(400, "comment required");
            f.addProperty("by", r.id("me"));
            feedbacks.add(f);
            return BackendServer.Reply.ok(new JsonPrimitive("saved"));
        });
    }

    /** The stored application to a job post, if the caller applied or posted the job. */
    private static JsonObject stored(Store s, long me, long id) {
        for (JsonObject a : s.applications) {
            if (a.get("objectId").getAsLong() != id || !a.has("jobPostId")) continue;
            JsonObject j = s.jobRequests.get(a.get("jobPostId").getAsLong());
            long poster = j == null ? -1 : j.getAsJsonObject("postedBy").get("objectId").getAsLong();
            return a.get("by").getAsLong() == me || poster == me ? a : null;
        }
        return null;
    }

    /**
     * A manager accepting a job request (the hiring app keeps it as the manager's response
     * MANAGER_JOB_ACCEPT) applies to it: the application is made once, with the MANAGER_JOB_ACCEPT
     * card (linkId = the application) for the request's poster.
     */
    static void accepted(Store s) {
        for (Map.Entry<String, String> e : s.responses.entrySet()) {
            String[] k = e.getKey().split("/");
            JsonObject j = k[1].equals("job-requests") && e.getValue().equals("MANAGER_JOB_ACCEPT") ? s.jobRequests.get(Long.valueOf(k[2])) : null;
            boolean made = j == null;
            for (JsonObject a : s.applications)
                made |= a.has("jobRequestId") && a.get("jobRequestId").getAsString().equals(k[2]) && a.get("by").getAsString().equals(k[0]);
            if (made) continue;
            JsonObject a = new JsonObject(), data = new JsonObject(), m = s.user(Long.parseLong(k[0]));
            a.addProperty("objectId", s.applications.size() + 1);
            a.addProperty("by", Long.parseLong(k[0]));
            a.addProperty("jobRequestId", Long.parseLong(k[2]));
            a.addProperty("createdAt", System.currentTimeMillis());
            s.applications.add(a);
            data.add("linkId", a.get("objectId"));
            data.add("userName", m.has("fullName") ? m.get("fullName") : m.get("phone"));
            s.addCard(j.getAsJsonObject("postedBy").get("objectId").getAsLong(), m.get("objectId").getAsLong(), "MANAGER_JOB_ACCEPT", data);
        }
    }

    /** A manager's application to a job request as JobRequestApplication, if the caller is the manager or the poster. */
    static JsonObject requestApplication(Store s, long me, long id) {
        accepted(s);
        JsonObject a = id < 1 || id > s.applications.size() ? null : s.applications.get((int) id - 1);
        if (a == null || !a.has("jobRequestId")) return null;
        JsonObject request = s.jobRequests.get(a.get("jobRequestId").getAsLong()).deepCopy();
        long poster = request.getAsJsonObject("postedBy").get("objectId").getAsLong();
        if (a.get("by").getAsLong() != me && poster != me) return null;
        request.remove("notified");
        request.add("postedBy", s.user(poster));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"objectId", "createdAt", "chatDialogId"}) if (a.has(k)) o.add(k, a.get(k));
        o.add("jobRequest", request);
        o.add("manager", s.user(a.get("by").getAsLong()));
        o.addProperty("jobApplicationStatus", a.has("status") ? a.get("status").getAsString() : "APPLIED");
        o.addProperty("chatClosed", a.has("chatClosed") && a.get("chatClosed").getAsBoolean());
        return o;
    }

    /** The application shaped as a JobPostApplication, with the job post, its poster and the candidate. */
    private static JsonObject postApplication(Store s, long me, long id) {
        JsonObject a = stored(s, me, id);
        if (a == null) return null;
        JsonObject post = s.jobRequests.get(a.get("jobPostId").getAsLong()).deepCopy();
        post.add("postedBy", s.user(post.getAsJsonObject("postedBy").get("objectId").getAsLong()));
        JsonObject o = new JsonObject();
        o.add("objectId", a.get("objectId"));
        o.add("jobPost", post);
        o.add("candidate", s.user(a.get("by").getAsLong()));
        o.addProperty("jobApplicationStatus", a.has("status") ? a.get("status").getAsString() : "APPLIED");
        if (a.has("chatDialogId")) o.add("chatDialogId", a.get("chatDialogId"));
        o.addProperty("chatClosed", a.has("chatClosed") && a.get("chatClosed").getAsBoolean());
        return o;
    }
}
