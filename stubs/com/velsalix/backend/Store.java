// Part of the backend replacement (stands in for the app's REST server): its in-memory state.
// Users are kept as the JSON objects the app's Candidate model parses (keys = its @SerializedName).
package com.velsalix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Store {
    final Map<Long, JsonObject> users = new LinkedHashMap<>();
    final Map<String, Long> idByPhone = new HashMap<>();
    /** Last OTP "sent" by SMS, by mobile number. */
    final Map<String, String> otps = new HashMap<>();
    final JsonObject config = new JsonObject();
    // Shared by the areas' routes; the feed (FeedRoutes) is computed from them.
    /** Job requests (JobRequest-shaped: objectId, jobTitle, active, createdAt, postedBy{objectId}), by id. */
    final Map<Long, JsonObject> jobRequests = new LinkedHashMap<>();
    /** Ids of the app users in each user's synced phone book, by user id. */
    final Map<Long, Set<Long>> contacts = new HashMap<>();
    /** Cards of users' feeds and notification lists (CardData-shaped, plus "to": the recipient's id). */
    final List<JsonObject> cards = new ArrayList<>();
    /** The action a user took on a job request or post, FeedActionEnum name by "userId/job-requests/id" or "userId/job-posts/id". */
    final Map<String, String> responses = new HashMap<>();
    /** Referrals and can't-helps (ReferralRoutes): from, to (null for can't help), kind, jobId, createdAt. */
    final List<JsonObject> referrals = new ArrayList<>();
    /** Applications to job posts with their résumé (ReferralRoutes): by, jobPostId, resumeUrl, resumeFileName;
     *  and managers' to job requests (ChatRoutes.accepted): by, jobRequestId. The objectId is the place in this list + 1. */
    final List<JsonObject> applications = new ArrayList<>();
    /** Points balance by user id (earned less spent). */
    final Map<Long, Integer> points = new HashMap<>();
    /** Points earned and spent, newest last: {candidateId, type, action EARN/BURN, points, ...}. */
    final List<JsonObject> pointsLog = new ArrayList<>();
    private long nextCardId = 1;

    /** Stores a card for user `to` from user `from`; notificationData is the JSON text its CardMessage model parses. */
    JsonObject addCard(long to, long from, String type, JsonObject notificationData) {
        JsonObject c = new JsonObject();
        c.addProperty("objectId", nextCardId++);
        c.addProperty("to", to);
        c.addProperty("type", type);
        JsonObject u = users.get(from), src = new JsonObject();
        for (String k : new String[]{"objectId", "fullName", "firstName", "lastName", "imageThumbUrl"})
            if (u != null && u.has(k)) src.add(k, u.get(k));
        c.add("sourceUser", src);
        c.addProperty("notificationData", notificationData.toString());
        c.addProperty("createdAt", System.currentTimeMillis());
        c.addProperty("expired", false);
        cards.add(c);
        return c;
    }

    Set<Long> contactsOf(long userId) {
        Set<Long> c = contacts.get(userId);
        return c == null ? Collections.<Long>emptySet() : c;
    }
    private final Random random = new Random();
    private long nextId = 1;

    JsonObject user(long id) { return users.get(id); }

    JsonObject userByCode(String referralCode) {
        for (JsonObject u : users.values())
            if (u.get("referralCode").getAsString().equalsIgnoreCase(referralCode)) return u;
        return null;
    }

    JsonObject createUser(String phone) {
        long id = nextId++;
        JsonObject u = new JsonObject();
        u.addProperty("objectId", id);
        u.addProperty("phone", phone);
        u.addProperty("isPhoneVerfied", false);
        u.addProperty("userCandidate", true);
        u.addProperty("referralCode", "VX" + (1000 + id));
        u.addProperty("createdAt", System.currentTimeMillis());
        JsonObject info = new JsonObject();
        info.addProperty("objectId", id);
        info.addProperty("createdAt", System.currentTimeMillis());
        info.addProperty("pushNotificationsEnabled", true);
        u.add("candidateInfo", info);
        users.put(id, u);
        idByPhone.put(phone, id);
        touch(u);
        return u;
    }

    /** Makes a new 6-digit code for this number; the SMS that would carry it is not sent. */
    String issueOtp(String phone) {
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(phone, otp);
        return otp;
    }

    /** Fields whose filling counts towards candidateInfo.profileProgress. */
    private static final String[] PROFILE = {"firstName", "lastName", "email", "imageUrl", "city",
            "industry", "education", "designation", "company", "aboutMe", "skills"};

    /** Stamps updatedAt and recomputes the fields derived from the others. */
    void touch(JsonObject u) {
        u.addProperty("updatedAt", System.currentTimeMillis());
        int filled = 0;
        for (String k : PROFILE) {
            JsonElement v = u.get(k);
            if (v != null && !v.isJsonNull() && !(v.isJsonArray() && v.getAsJsonArray().size() == 0)
                    && !(v.isJsonPrimitive() && v.getAsString().isEmpty())
                    && !(v.isJsonObject() && !v.getAsJsonObject().has("name"))) filled++;
        }
        u.getAsJsonObject("candidateInfo").addProperty("profileProgress", filled * 100 / PROFILE.length);
        u.addProperty("detailsUpdated", u.has("firstName") && !u.get("firstName").isJsonNull());
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    /** One page of a list, with the paging keys the app reads (number, size, first, last, totalElements). */
    static JsonObject page(List<JsonObject> all, String pageNumber, String pageSize) {
        int page = pageNumber == null ? 0 : Integer.parseInt(pageNumber);
        int size = pageSize == null ? 20 : Integer.parseInt(pageSize);
        int from = Math.min(page * size, all.size()), to = Math.min(from + size, all.size());
        JsonArray content = new JsonArray();
        for (JsonObject o : all.subList(from, to)) content.add(o);
        JsonObject o = new JsonObject();
        o.add("content", content);
        o.addProperty("number", page);
        o.addProperty("size", size);
        o.addProperty("first", page == 0);
        o.addProperty("last", to >= all.size());
        o.addProperty("totalElements", all.size());
        return o;
    }
}
