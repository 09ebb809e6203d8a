/*
 * Packs and unpacks deep link data carried in Android Bundles and Intents.
 * getDeepLinkParams(JSONObject) stores a link's parameters as one JSON string under the DeepLink
 * key. hasDeepLink, getDeeplinkPath and getDeepLinkParams(Bundle) later read that string back, and
 * the last of these flattens its string values into a new Bundle. The job request builders go the
 * other way, encoding ids as query parameters on a custom-scheme URI, and canResolveActivity
 * checks that an installed activity can take such an intent.
 */
package com.galmebex.core.constants;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.galmebex.core.util.general.Logger;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Extends Intent, but every member is static, so callers use it only as a holder.
 */
public class DeepLink extends Intent {

    private static final String TAG = DeepLink.class.getSimpleName();
    public static final String KEY = "DeepLink";
    public static final String DEEP_LINK_PATH = "$deeplink_path";
    public static final String ANDROID_DEEP_LINK_PATH = "$android_url";

    /**
     * Hire and Candidate share the same hosts; only the scheme differs between URIs built from
     * them.
     */
    public static class Hire {
        public static final String SCHEME = "multplyrhr";
        public static final String HOST_LAUNCH = "open";
        public static final String HOST_REFERRAL_ACTION = "referral";
    }

    public static class Action {
        public static final String KEY = "action";
        public static final String CANDIDATE_RESPOND_FROM_WEB = "CANDIDATE_RESPOND_FROM_WEB";
        public static final String CANDIDATE_JOB_REFERRAL_REQUEST_CROSS_APP = "CANDIDATE_REFERRAL_REQUEST_CROSS_APP";
        public static final String MANAGER_JOB_REFERRAL_REQUEST_CROSS_APP = "MANAGER_REFERRAL_REQUEST_CROSS_APP";
    }

    public static class Candidate {
        public static final String SCHEME = "velsalix";
        public static final String HOST_LAUNCH = "open";
        public static final String HOST_REFERRAL_ACTION = "referral";
    }

    public static class Branch {
        public static final String MANAGER_BRANCH_KEY_TEST = "key_test_MANAGER_BRANCH_KEY_PLACEHOLDER";


        public static final String MANAGER_BRANCH_KEY_LIVE = "key_live_MANAGER_BRANCH_KEY_PLACEHOLDER";

        /**
         * Each alias selects the live key of its pair, so these two lines decide which key the
         * rest of the code reads.
         */
        public static final String MANAGER_BRANCH_KEY = MANAGER_BRANCH_KEY_LIVE;

        public static final String CANDIDATE_BRANCH_KEY_TEST = "key_test_CANDIDATE_BRANCH_KEY_PLACEHOLDER";
        public static final String CANDIDATE_BRANCH_KEY_LIVE = "key_live_CANDIDATE_BRANCH_KEY_PLACEHOLDER";
        public static final String CANDIDATE_BRANCH_KEY = CANDIDATE_BRANCH_KEY_LIVE;
    }

    /**
     * The builders write cj, ri, ni, jt, rl and sc in that order, and getActivityResultCode reads
     * rc.
     */
    public static final class QueryVariable {
        public static final String SOURCE = "sc";
        public static final String JOB_REQUEST_ID = "cj";
        public static final String NOTIFICATION_ID = "ni";
        public static final String REFERRAL_ID = "ri";
        public static final String REFERRAL_LEVEL = "rl";
        public static final String JOB_TYPE = "jt";
        public static final String CANDIDATE_ID = "ci";
        public static final String MANAGER_ID = "mi";
        public static final String JOB_POST_ID = "hj";
        public static final String REFERRAL_CODE = "rf";
        public static final String REQUEST_CODE = "rc";
        public static final String ACCOUNT_LICENSEE_ID = "li";
        public static final String PHONE_NUMBER = "ph";
    }


    public static final class PathVariable {
        public static final String REFERRAL = "rf";
    }

    /**
     * Returns true only for a non-null bundle whose DeepLink entry is a non-empty string. A
     * missing key or a null bundle gives false.
     */
    public static boolean hasDeepLink(Bundle bundle) {

        if (bundle != null) {
            boolean result = ((bundle.getString(KEY) != null) && (!bundle.getString(KEY).isEmpty())) ? true : false;
            Logger.d(TAG, "Tomas has deep link : " + result);
            return result;
        }
        return false;
    }

    public static String getDeeplinkPath(Bundle bundle) {
        String deepLinkPath = null;
        if (hasDeepLink(bundle)) {
            try {
                // The DeepLink entry must be JSON. A parse failure or a missing $deeplink_path
                // field throws JSONException, which is caught, so the method returns null.
                deepLinkPath = new JSONObject(bundle.getString(KEY)).getString(DEEP_LINK_PATH);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deepLinkPath;
    }

    /**
     * Stays -1 unless the rc query parameter parses as an int. A missing parameter makes parseInt
     * throw on null, and a null uri throws too; both are caught. For example, ?rc=9000 yields
     * 9000.
     */
    public static int getActivityResultCode(Uri uri) {
        int rc = -1;
        try {
            rc = Integer.parseInt(uri.getQueryParameter(QueryVariable.REQUEST_CODE));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rc;
    }


    /**
     * Reads action straight from the bundle, not from the stored JSON.
     */
    public static String getAction(Bundle bundle) {
        if (bundle != null) {
            return bundle.getString(Action.KEY);
        }
        return null;
    }

    /**
     * Reads $deeplink_path as a top-level bundle entry, whereas getDeeplinkPath looks inside the
     * JSON under DeepLink, so the two can differ for one bundle.
     */
    public static String getData(Bundle bundle) {
        if (bundle != null) {
            return bundle.getString(DEEP_LINK_PATH);
        }
        return null;
    }

    public static Intent getCandidateJobRequest(Long candidateJobRequestId, Long referralId, Long notificationId, String source, String jobType, int referralLevel) {
        Intent intent = new Intent();

        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(Hire.SCHEME)
                .authority(Hire.HOST_REFERRAL_ACTION)
                .appendQueryParameter(QueryVariable.JOB_REQUEST_ID, candidateJobRequestId + "")
                .appendQueryParameter(QueryVariable.REFERRAL_ID, referralId + "")
                .appendQueryParameter(QueryVariable.NOTIFICATION_ID, notificationId + "")
                .appendQueryParameter(QueryVariable.JOB_TYPE, jobType + "")
                .appendQueryParameter(QueryVariable.REFERRAL_LEVEL, referralLevel + "")
                .appendQueryParameter(QueryVariable.SOURCE, source + "");

        intent.setData(uriBuilder.build());

        return intent;
    }

    /**
     * Takes the same parameters as getCandidateJobRequest but uses the velsalix scheme. Only the
     * data URI is set on the intent, with no action or component.
     */
    public static Intent getManagerJobRequest(Long candidateJobRequestId, Long referralId, Long notificationId, String source, String jobType, int referralLevel) {
        Intent intent = new Intent();

        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(Candidate.SCHEME)
                .authority(Candidate.HOST_REFERRAL_ACTION)
                .appendQueryParameter(QueryVariable.JOB_REQUEST_ID, candidateJobRequestId + "")
                .appendQueryParameter(QueryVariable.REFERRAL_ID, referralId + "")
                .appendQueryParameter(QueryVariable.NOTIFICATION_ID, notificationId + "")
                .appendQueryParameter(QueryVariable.JOB_TYPE, jobType + "")
                .appendQueryParameter(QueryVariable.REFERRAL_LEVEL, referralLevel + "")
                .appendQueryParameter(QueryVariable.SOURCE, source + "");

        intent.setData(uriBuilder.build());

        return intent;
    }

    /**
     * resolveActivity returns null when no installed activity matches, so checking first avoids
     * ActivityNotFoundException from startActivity.
     */
    public static boolean canResolveActivity(Context context, Intent intent) {
        return (intent.resolveActivity(context.getPackageManager()) != null);
    }

    public static void printBundle(Bundle bundle) {
        if (bundle != null) {

            for (String key : bundle.keySet()) {
                Log.d("Bundle Data ", key + " is a key in the bundle");
            }
        }
    }

    /**
     * Stores the whole JSON as one string under DeepLink, the form hasDeepLink and the readers
     * expect. A null json gives an empty bundle.
     */
    public static Bundle getDeepLinkParams(JSONObject json) {
        Bundle deepLinkBundle = new Bundle();
        if (json != null) {
            Log.v(TAG, "Tomas json not null[" + json.toString() + "]");
            deepLinkBundle.putString(DeepLink.KEY, json.toString());
        }

        return deepLinkBundle;
    }

    public static Bundle getDeepLinkParams(Bundle bundle) {

        Bundle deepLinkParams = new Bundle();

        // The result is a fresh bundle holding only the flattened entries, not the DeepLink string
        // itself.
        if (hasDeepLink(bundle)) {
            try {
                JSONObject dataJson = new JSONObject(bundle.getString(KEY));

                Iterator<String> keys = dataJson.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    // Only top-level string values are copied; numbers, booleans and nested
                    // objects are skipped. An id sent as a JSON number is therefore absent from
                    // the result.
                    if(dataJson.get(key) instanceof String){
                        deepLinkParams.putString(key, (String) dataJson.get(key));
                        Logger.d(TAG, " deep link parameter " + key + " with value " + (String) dataJson.get(key) + " inserted");
                    }
                }

                Logger.d(TAG, "Deep links params inserted : " + dataJson.toString());
            } catch (Exception e) {
                Logger.e(TAG, "error fetching deep links params :" + e.getMessage());
                e.printStackTrace();
            }
        }
        return deepLinkParams;
    }
}
