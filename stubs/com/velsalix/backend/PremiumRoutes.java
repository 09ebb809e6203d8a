// Part of the backend replacement (stands in for the app's REST server): the premium (AVN) plan
// routes. Billing stays in force: they answer unpaid and grant no plan and no trial; only a test
// (src/test: com.velsalix.backend.PaidPlan) puts a user on a paid plan.
package com.velsalix.backend;

import com.google.gson.JsonObject;

final class PremiumRoutes {
    static void register(BackendServer b) {
        final Store s = b.store;
        // The stored candidate: its packageStatus/subscriptionId say whether a plan is on.
        BackendServer.Handler candidate = r -> {
            JsonObject u = s.user(r.id("candidateId"));
            return u == null ? BackendServer.Reply.error(404, "no such candidate") : BackendServer.Reply.ok(u);
        };
        b.route("GET", "/api/v1/candidates/{candidateId}/isPremium", candidate);
        b.route("POST", "/api/v1/candidates/{candidateId}/avnFreeTrial", candidate);
        // {code, url, message}: no payment can be taken here, so the code is never the success code "0".
        b.route("POST", "/api/v1/candidates/{candidateId}/avnBuy", r -> s.user(r.id("candidateId")) == null
                ? BackendServer.Reply.error(404, "no such candidate")
                : BackendServer.Reply.map("code", "1", "url", null,
                        "message", "payment for package " + r.query("package") + " is not available"));
    }
}
