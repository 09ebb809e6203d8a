// Stand-in for Branch (Branch deep-link SDK, not served): with no Branch service, a link is the app's
// own launch link (BranchUniversalObject makes it), and initSession reports the query parameters of
// the link the app was opened with as the referring params (empty when it was not opened by a link).
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Branch {
    private static Branch instance;
    private boolean sessionOpen;

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }

    /** a(Context, key) = getInstance(Context, key). */
    public static synchronized Branch a(Context context, String key) {
        return b(context);
    }

    /** a(Context) = getInstance(Context). */
    public static Branch a(Context context) {
        return b(context);
    }

    /** b(Context) = getAutoInstance(Context). */
    public static synchronized Branch b(Context context) {
        if (instance == null) instance = new Branch();
        return instance;
    }

    /** b() = getInstance(); null before the first instance is made. */
    public static Branch b() {
        return instance;
    }

    public static Branch getInstance() {
        return instance;
    }

    /** d() = initSession(). */
    public void d() {
        sessionOpen = true;
    }

    /** e() = closeSession(). */
    public void e() {
        sessionOpen = false;
    }

    public void initSession(final BranchReferralInitListener listener, Uri data, Activity activity) {
        sessionOpen = true;
        final JSONObject params = new JSONObject();
        if (data != null && data.isHierarchical()) {
            try {
                for (String name : data.getQueryParameterNames()) params.put(name, data.getQueryParameter(name));
            } catch (org.json.JSONException e) {
                // names are strings: not thrown
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitFinished(params, null);
            }
        });
    }
}
