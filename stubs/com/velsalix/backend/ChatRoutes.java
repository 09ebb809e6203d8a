// The backend replacement's chat routes (ChatAPI, FeedbackAPI and the job application look-ups of
// the chat screen): the caller's chat id, the applications a chat is about, their chat dialog id,
// closing their chat, the chat push and the feedback on a closed chat.
package com.velsalix.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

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
        // Applications to job requests are not made through this app's routes yet: none is found.
        b.route("GET", C + "job-request-applications/{id}", r -> BackendServer.Reply.error(404, "no application"));

        b.route("PUT", C + "job-post-application/{id}/chat-dialog", r -> {
            JsonObject a = stored(s, r.id("me"), r.id("id"));
            if (a == null) return BackendServer.Reply.error(404, "no application");
            if (a.has("chatDialogId") && !a.get("chatDialogId").getAsString().equals(r.query("chatDialogId")))
                return BackendServer.Reply.ok(false);
            a.addProperty("chatDialogId", r.query("chatDialogId"));
            return BackendServer.Reply.ok(true);
        });
        b.route("PUT", C + "job-request-application/{id}/chat-dialog", r -> BackendServer.Reply.error(404, "no application"));

        b.route("DELETE", C + "job-post-application/{id}/chat-dialog", r -> {
            JsonObject a = stored(s, r.id("me"), r.id("id"));
            if (a == null) return BackendServer.Reply.error(404, "no application");
            a.addProperty("chatClosed", true);
            return BackendServer.Reply.ok(postApplication(s, r.id("me"), r.id("id")));
        });
        b.route("DELETE", C + "job-request-application/{id}/chat-dialog", r -> BackendServer.Reply.error(404, "no application"));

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
            if (a.get("objectId").getAsLong() != id) continue;
            JsonObject j = s.jobRequests.get(a.get("jobPostId").getAsLong());
            long poster = j == null ? -1 : j.getAsJsonObject("postedBy").get("objectId").getAsLong();
            return a.get("by").getAsLong() == me || poster == me ? a : null;
        }
        return null;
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
