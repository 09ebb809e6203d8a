// Part of the backend replacement (stands in for the app's REST server): the caller-id lookup
// (CallerIdAPI). The caller is the stored user with the dialled phone; "isMatch" says whether the
// two are in each other's synced contacts; the job fields count the caller's active job requests.
package com.velsalix.backend;

import com.google.gson.JsonObject;

final class CallerIdRoutes {
    static void register(BackendServer b) {
        final Store s = b.store;
        // ?dialer (the other party's number) &receiver (the app user's own number) &status (the call's state).
        b.route("GET", "/api/v1/user/by-phone", r -> {
            Long caller = s.idByPhone.get(r.query("dialer")), me = s.idByPhone.get(r.query("receiver"));
            JsonObject o = new JsonObject();
            o.addProperty("isVelsalixUser", caller != null);
            if (caller == null) return BackendServer.Reply.ok(o);
            JsonObject u = s.user(caller);
            int active = 0, relevant = 0;
            for (JsonObject j : s.jobRequests.values())
                if (j.getAsJsonObject("postedBy").get("objectId").getAsLong() == caller && j.get("active").getAsBoolean()) {
                    active++;
                    if (me != null && !s.responses.containsKey(me + "/job-requests/" + j.get("objectId").getAsString())) relevant++;
                }
            o.add("user", u);
            o.addProperty("isReruiter", u.has("userManager") && u.get("userManager").getAsBoolean());
            o.addProperty("isMatch", me != null && (s.contactsOf(me).contains(caller) || s.contactsOf(caller).contains(me)));
            o.addProperty("isActiveJobs", active > 0);
            o.addProperty("totalActiveJobs", "<b>" + active + "</b> active jobs");
            o.addProperty("relevantJobs", "<b>" + relevant + "</b> not yet answered by you");
            return BackendServer.Reply.ok(o);
        });
    }
}
