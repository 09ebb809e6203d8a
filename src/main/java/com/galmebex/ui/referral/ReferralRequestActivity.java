/*
 * Base activity that turns its launching intent into one Bundle of referral request data and hands
 * it to the subclass through onIntentProcessed. The "source" extra selects the path. From the
 * notification screen the extras pass through as they are. From a link, the query parameters of
 * the intent data are parsed into typed entries added to the extras. Subclasses call processIntent
 * themselves.
 */
package com.galmebex.ui.referral;

import android.os.Bundle;

import com.galmebex.core.util.Utils;
import com.galmebex.core.util.Validator;
import com.galmebex.ui.base.activity.ContactSyncPermissionActivity;

/**
 * Base screen where referral request details are shown.
 */
public abstract class ReferralRequestActivity extends ContactSyncPermissionActivity {

    public static final String KEY_REFRRAL_REQUEST = "REFRRAL_REQUEST";
    public static final String KEY_SOURCE = "SOURCE";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public abstract void onIntentProcessed(Bundle extras);

    public void processIntent() {
        Utils.sout("processIntent :: "+ getIntent());
        // Extras and a "source" string are required, or this throws. With any other source value,
        // onIntentProcessed is not called.
        if (getIntent().getExtras().getString("source").equals("notification_screen")){
            Utils.sout("process 1");
            onIntentProcessed(getIntent().getExtras());
        }else if (getIntent().getExtras().getString("source").equals("intent_filter")){
            Utils.sout("process 2");

            // Short parameter names map to bundle keys below: for example, ?ri=42&rl=1 adds
            // referral_id 42L and referral_level 1. The "sc" value is stored under "newsSource".
            String jobRequestId = getIntent().getData().getQueryParameter("cj");
            String referralId = getIntent().getData().getQueryParameter("ri");
            String notificationId = getIntent().getData().getQueryParameter("ni");
            String contentSource = getIntent().getData().getQueryParameter("sc");
            String referralLevel = getIntent().getData().getQueryParameter("rl");
            String jobType = getIntent().getData().getQueryParameter("jt");
            String managerId = getIntent().getData().getQueryParameter("mi");
            String candidateId = getIntent().getData().getQueryParameter("ci");
            Bundle bundle = getIntent().getExtras();

            if (jobRequestId == null){
                // fall back to the "hj" parameter when "cj" is absent
                jobRequestId = getIntent().getData().getQueryParameter("hj");
            }
            // Each value is added only if it passes the validator. A value that passes but isn't
            // numeric makes the parse throw NumberFormatException.
            if (Validator.isValidQueryString(managerId)) {
                bundle.putLong("managerId", Long.parseLong(managerId));
            }
            if (Validator.isValidQueryString(candidateId)) {
                bundle.putLong("candidateId", Long.parseLong(candidateId));
            }

            if (Validator.isValidQueryString(jobRequestId)) {
                bundle.putLong("job_request_id", Long.parseLong(jobRequestId));
            }
            if (Validator.isValidQueryString(referralId)) {
                bundle.putLong("referral_id", Long.parseLong(referralId));
            }
            if (Validator.isValidQueryString(notificationId)) {
                bundle.putLong("notification_id", Long.parseLong(notificationId));
            }
            if (Validator.isValidQueryString(contentSource)) {
                bundle.putString("newsSource", contentSource);
            }
            if (Validator.isValidQueryString(referralLevel)) {
                bundle.putInt("referral_level", Integer.parseInt(referralLevel));
            }
            if (Validator.isValidQueryString(jobType)) {
                bundle.putString("job_type", jobType);
            }

            onIntentProcessed(bundle);
        }
    }
}
