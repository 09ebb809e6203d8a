package com.velsalix.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Tests only: what the referral routes stored. */
public final class ReferralSeed {

    private ReferralSeed() {
    }

    /** A manager's active public job post (the hiring app stores it), with salary, experience and reward terms; returns its id. */
    public static long jobPost(BackendServer b, long manager, String title) {
        synchronized (b) {
            long id = FeedSeed.jobRequest(b, manager, title);
            JsonObject j = b.store.jobRequests.get(id), salary = new JsonObject(), terms = new JsonObject(), exp = new JsonObject();
            j.addProperty("visibility", "Public");
            j.addProperty("companyName", "Acme");
            salary.addProperty("amount", 900000);
            j.add("expectedSalary", salary);
            j.addProperty("yearExperience", 2);
            exp.addProperty("min", 2);
            exp.addProperty("max", 5);
            j.add("experience", exp);
            terms.addProperty("employeesPaid", true);
            terms.addProperty("referrersPaid", true);
            terms.addProperty("agenciesAllowed", false);
            j.add("rewardTerms", terms);
            return id;
        }
    }

    /** Referrals, reminders and can't-helps: from, to, kind, jobId, createdAt, and nextReminder or cantHelp. */
    public static List<JsonObject> referrals(BackendServer b) {
        synchronized (b) {
            return new ArrayList<>(b.store.referrals);
        }
    }

    /** Applications to job posts: by, jobPostId, resumeUrl, resumeFileName. */
    public static List<JsonObject> applications(BackendServer b) {
        synchronized (b) {
            return new ArrayList<>(b.store.applications);
        }
    }
}
