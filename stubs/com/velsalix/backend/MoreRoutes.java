// Part of the backend replacement (stands in for the app's REST server): the double opt-in of a
// referral of the caller's job post (DoubleOptInAPI approve / decline) and the settings switch
// (UserAPI.updateNotificationPreference). A referral's link id is its place in Store.referrals
// (1-based); only the poster of its job may approve or decline it. Approving or declining stores
// the status on the referral, expires the approval card and makes a card: on approve the referred
// user gets the job-post referral (and the referrer earns the approval's points), on decline the
// referrer gets the declined card with the reason.
package com.velsalix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MoreRoutes {
    private static final String C = "/api/v1/candidates/{me}/";

    static void register(BackendServer b) {
        final Store s = b.store;
        for (final String action : new String[]{"approve", "decline"}) {
            b.route("POST", C + "job-referrals/{linkId}/" + action, r -> {
                long me = r.id("me"), link = r.id("linkId");
                if (link < 1 || link > s.referrals.size()) return BackendServer.Reply.error(404, "no such referral");
                JsonObject ref = s.referrals.get((int) link - 1);
                if (ref.has("cantHelp") || ref.has("nextReminder")) return BackendServer.Reply.error(404, "no such referral");
                JsonObject job = s.jobRequests.get(ref.get("jobId").getAsLong());
                if (job == null || job.getAsJsonObject("postedBy").get("objectId").getAsLong() != me)
                    return BackendServer.Reply.error(403, "not the poster of this job");
                if (ref.has("status")) return BackendServer.Reply.error(409, "already " + ref.get("status").getAsString());
                String reason = r.query("reason");
                if (action.equals("decline") && (reason == null || reason.trim().isEmpty()))
                    return BackendServer.Reply.error(400, "a reason is required");
                long from = ref.get("from").getAsLong();
                JsonElement to = ref.get("to");
                ref.addProperty("status", action.equals("approve") ? "APPROVED" : "DECLINED");
                JsonObject data = new JsonObject();
                if (action.equals("approve")) {
                    if (to != null && !to.isJsonNull()) {
                        data.addProperty("jobPostId", job.get("objectId").getAsLong());
                        data.addProperty("linkId", job.get("objectId").getAsLong());
                        data.addProperty("referralLevel", 1);
                        data.add("jobTitle", job.get("jobTitle"));
                        data.add("userName", name(s, me));
                        data.add("referredUserName", name(s, from));
                        s.addCard(to.getAsLong(), from, "CANDIDATE_JOB_POST_REFERRAL", data).add("jobRequestId", job.get("objectId"));
                    }
                    // the referrer earns the award, shown in their points activity
                    RewardsRoutes.earn(s, from, "REFERRAL_REQUEST_APPROVED", to == null || to.isJsonNull() ? null : to.getAsLong())
                            .add("referToFirstName", s.user(me).get("firstName"));
                } else {
                    ref.addProperty("reason", reason);
                    data.add("userName", name(s, me));
                    data.add("referredTo", to == null || to.isJsonNull() ? ref.get("referredToUser") : name(s, to.getAsLong()));
                    data.addProperty("reason", reason);
                    s.addCard(from, me, "CANDIDATE_JOB_POST_REFERRAL_DECLAINED", data);
                }
                String n = r.query("notificationId");
                for (JsonObject c : s.cards)
                    if (n != null && c.get("objectId").getAsString().equals(n) && c.get("to").getAsLong() == me)
                        c.addProperty("expired", true);
                return BackendServer.Reply.map("linkId", link, "status", ref.get("status"));
            });
        }

        // The push-notification switch of the settings, stored on the user's candidateInfo.
        b.route("PUT", "/api/v1/candidates/{userId}/notification-preference", r -> {
            JsonObject u = s.user(r.id("userId"));
            if (u == null) return BackendServer.Reply.error(404, "no such user");
            String p = r.query("preference");
            if (!"true".equals(p) && !"false".equals(p)) return BackendServer.Reply.error(400, "preference must be true or false");
            u.getAsJsonObject("candidateInfo").addProperty("pushNotificationsEnabled", Boolean.parseBoolean(p));
            s.touch(u);
            return BackendServer.Reply.ok(true);
        });
    }

    private static JsonElement name(Store s, long id) {
        JsonObject u = s.user(id);
        return u == null ? null : u.has("fullName") ? u.get("fullName") : u.get("phone");
    }
}
