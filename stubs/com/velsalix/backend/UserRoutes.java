// Part of the backend replacement (stands in for the app's REST server): sign-up by phone and OTP,
// referral codes, and the candidate record with the details the profile wizard posts (UserAPI).
package com.velsalix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class UserRoutes {
    /** Keys only the server sets; a PUT of the whole Candidate leaves them as stored. */
    private static final List<String> SERVER_KEYS = Arrays.asList("objectId", "phone", "isPhoneVerfied",
            "referralCode", "referrerCode", "candidateReferrerCode ", "createdAt", "updatedAt", "candidateInfo", "detailsUpdated", "lastestOtpSent",
            "packageStatus", "subscriptionId", "planCode", "planDesc", "planRenewNow");
    private static final List<String> BASIC_KEYS = Arrays.asList("fullName", "firstName", "lastName",
            "email", "imageUrl", "imageThumbUrl");

    static void register(BackendServer b) {
        final Store s = b.store;

        // body {phone: number, deviceFrom}; a known number gets its record back, a new one a new record.
        // An OTP goes out unless the number is verified (the app then asks for a resend itself).
        b.route("POST", "/api/v1/candidates/signup", r -> {
            JsonObject in = r.json();
            String phone = in.has("phone") ? in.get("phone").getAsString() : "";
            if (!phone.matches("\\d+")) return BackendServer.Reply.error(400, "phone must be digits");
            Long id = s.idByPhone.get(phone);
            JsonObject u = id != null ? s.user(id) : s.createUser(phone);
            if (in.has("deviceFrom")) u.add("deviceFrom", in.get("deviceFrom"));
            if (!u.get("isPhoneVerfied").getAsBoolean()) s.issueOtp(phone);
            s.touch(u);
            return BackendServer.Reply.ok(u);
        });

        b.route("GET", "/api/v1/user/{userID}/otp/{otp}", r -> {
            JsonObject u = s.user(r.id("userID"));
            String phone = u == null ? null : u.get("phone").getAsString();
            if (u == null || !r.param("otp").equals(s.otps.get(phone)))
                return BackendServer.Reply.error(404, "OTP does not match");
            s.otps.remove(phone);
            u.addProperty("isPhoneVerfied", true);
            s.touch(u);
            return BackendServer.Reply.map("objectId", r.id("userID"), "isPhoneVerfied", true);
        });

        b.route("GET", "/api/v1/user/{userID}/resend-otp/{phone}", r -> {
            JsonObject u = s.user(r.id("userID"));
            if (u == null || !u.get("phone").getAsString().equals(r.param("phone")))
                return BackendServer.Reply.error(404, "invalid mobile number");
            s.issueOtp(r.param("phone"));
            return BackendServer.Reply.map("phone", r.param("phone"), "sent", true);
        });

        // GET checks a code (another user's referralCode), POST also records it as the user's referrer.
        BackendServer.Handler referral = r -> {
            JsonObject u = s.user(r.id("userid"));
            JsonObject owner = s.userByCode(r.param("referral"));
            if (u == null || owner == null || owner == u)
                return BackendServer.Reply.error(404, "referral code not valid");
            String code = owner.get("referralCode").getAsString();
            if ("POST".equals(r.method)) {
                // the code's owner earns the award for an invitation converted, once per user
                if (!u.has("referrerCode")) RewardsRoutes.earn(s, owner.get("objectId").getAsLong(), "APP_INVITATION_CONVERTED", r.id("userid"));
                u.addProperty("referrerCode", code);
                u.addProperty("candidateReferrerCode ", code);
                s.touch(u);
            }
            return BackendServer.Reply.map("referralCode", code, "referrerId", owner.get("objectId"));
        };
        b.route("GET", "/api/v1/candidates/{userid}/referral/{referral}", referral);
        b.route("POST", "/api/v1/candidates/{userid}/referral/{referral}", referral);

        b.route("GET", "/api/v1/candidates/{candidateId}", r -> {
            JsonObject u = s.user(r.id("candidateId"));
            if (u == null) return BackendServer.Reply.error(404, "no such candidate");
            // the app reads city.country of every candidate (wizard summary, More): a city not yet given is empty
            if (!u.has("city")) {
                u = u.deepCopy();
                JsonObject city = new JsonObject();
                city.add("country", new JsonObject());
                u.add("city", city);
            }
            return BackendServer.Reply.ok(u);
        });

        b.route("PUT", "/api/v1/candidates/{candidateId}", r -> {
            JsonObject u = s.user(r.id("candidateId"));
            if (u == null) return BackendServer.Reply.error(404, "no such candidate");
            for (Map.Entry<String, JsonElement> e : r.json().entrySet())
                if (!SERVER_KEYS.contains(e.getKey())) u.add(e.getKey(), e.getValue());
            s.touch(u);
            return BackendServer.Reply.ok(u);
        });

        // body {fullName, firstName, lastName, email?, imageUrl, imageThumbUrl, type?} -> true
        b.route("PUT", "/api/v1/candidates/{candidateId}/basic-info", r -> {
            JsonObject u = s.user(r.id("candidateId"));
            if (u == null) return BackendServer.Reply.error(404, "no such candidate");
            for (Map.Entry<String, JsonElement> e : r.json().entrySet())
                if (BASIC_KEYS.contains(e.getKey())) u.add(e.getKey(), e.getValue());
            s.touch(u);
            return BackendServer.Reply.ok(true);
        });
    }
}
