// Part of the backend replacement (stands in for the app's REST server): the master lists the
// app looks names up in (MastersAPI), filtered by the name typed, and the configuration (ConfigAPI).
package com.velsalix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;

final class MasterRoutes {
    static final String[] SKILLS = {"Java", "Android", "Kotlin", "SQL", "JavaScript", "Python", "Sales",
            "Marketing", "Accounting", "Design"};
    static final String[] CITIES = {"Mumbai", "Pune", "Thane", "Delhi", "Bengaluru", "Chennai", "Hyderabad",
            "Kolkata"};
    static final String[] INDUSTRIES = {"Information Technology", "Banking", "Healthcare", "Education",
            "Manufacturing", "Retail", "Telecom"};
    static final String[] QUALIFICATIONS = {"B.Sc", "B.Com", "B.E.", "B.Tech", "MBA", "M.Sc", "Diploma", "Ph.D"};

    static void register(BackendServer b) {
        // [{objectId, name}] of the entries containing ?name= (any case); all when it is absent.
        b.route("GET", "/api/v1/skills", r -> BackendServer.Reply.ok(filter(SKILLS, r.query("name"))));
        b.route("GET", "/api/v1/cities", r -> BackendServer.Reply.ok(filter(CITIES, r.query("name"))));
        b.route("GET", "/api/v1/industries", r -> BackendServer.Reply.ok(filter(INDUSTRIES, r.query("name"))));
        b.route("GET", "/api/v1/qualifications", r -> BackendServer.Reply.ok(filter(QUALIFICATIONS, r.query("name"))));
        b.route("GET", "/api/v1/get-all-industries", r -> BackendServer.Reply.ok(filter(INDUSTRIES, null)));

        // The server's settings; the AWS domain is this server, where the upload stand-in stores files.
        JsonObject c = b.store.config, aws = new JsonObject(), awards = new JsonObject();
        aws.addProperty("ACCESS_KEY", "backend-access-key");
        aws.addProperty("SECRET_KEY", "backend-secret-key");
        aws.addProperty("AWS_DOMAIN", b.url().replaceFirst("^http://", "").replaceFirst("/$", ""));
        c.add("aws", aws);
        c.addProperty("freeReferrals", 5);
        c.addProperty("pointsToMx", 10);
        awards.addProperty("REFERRAL_REQUEST_APPROVED", 50);
        awards.addProperty("REFERRAL_REQUEST_RESPONSE", 10);
        awards.addProperty("APP_INVITATION_CONVERTED", 100);
        awards.addProperty("TO_REFER_MORE", 20);
        awards.addProperty("REFERRAL_REQUEST_RECEIVED", 5);
        c.add("awards", awards);
        b.route("GET", "/api/v1/configuration", r -> BackendServer.Reply.ok(b.store.config));
    }

    private static JsonArray filter(String[] names, String typed) {
        JsonArray out = new JsonArray();
        String t = typed == null ? "" : typed.trim().toLowerCase(Locale.ROOT);
        for (int i = 0; i < names.length; i++) {
            if (!names[i].toLowerCase(Locale.ROOT).contains(t)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("objectId", i + 1);
            o.addProperty("name", names[i]);
            out.add(o);
        }
        return out;
    }
}
