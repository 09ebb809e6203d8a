package com.velsalix.backend;

import com.google.gson.JsonObject;

/** Tests only: puts a user of the backend replacement on a paid plan, which the app never can. */
public final class PaidPlan {

    private PaidPlan() {
    }

    public static void setPaid(BackendServer backend, String phone) {
        synchronized (backend) {
            JsonObject u = backend.store.users.get(backend.store.idByPhone.get(phone));
            u.addProperty("packageStatus", "live");
            u.addProperty("subscriptionId", "sub-" + u.get("objectId").getAsLong());
            backend.store.touch(u);
        }
    }

    /** The user's plan has run out: status "trial_expired" or "expired". */
    public static void setExpired(BackendServer backend, String phone, String status) {
        setPaid(backend, phone);
        synchronized (backend) {
            backend.store.users.get(backend.store.idByPhone.get(phone)).addProperty("packageStatus", status);
        }
    }
}
