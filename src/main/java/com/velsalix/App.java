/*
 * Sets up app-wide services when the process starts and offers shared analytics helpers. onCreate
 * registers CleverTap lifecycle callbacks, stores the static instance, and starts the session and
 * database layers. It then starts production-only Google Analytics trackers, MultiDex, Freshchat,
 * jobs, preferences, Branch, Firebase Analytics and CleverTap, with this class as CleverTap's sync
 * listener. The static getters return fields set in onCreate, so they give null before it runs.
 * The AVN methods log purchase events to Firebase with the session user's details, and the track
 * methods send hits through the APP tracker.
 */
package com.velsalix;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.clevertap.android.sdk.a.b_2;
import com.clevertap.android.sdk.ActivityLifecycleCallback;
import com.clevertap.android.sdk.SyncListener;
import com.clevertap.android.sdk.CleverTapAPI;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.velsalix.core.Constants;
import com.velsalix.core.analytics.AnalyticsTrackers;
import com.velsalix.core.database.helpers.AppDBOverseer;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.general.Logger;
import com.galmebex.core.util.general.PreferenceHelper;
import com.galmebex.jobs.AppJobManager;

import org.json.JSONObject;

public class App extends Application implements SyncListener {

    // Logging TAG
    private static final String TAG = App.class.getSimpleName();
    /**
     * Set in onCreate and returned by getInstance; null until onCreate runs.
     */
    private static App mInstance;
    //CleverTap Instance
    private static CleverTapAPI cleverTap;
    /**
     * Set in onCreate; before that, the AVN event methods fail inside their own try blocks and log
     * nothing.
     */
    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    public void onCreate() {
        ActivityLifecycleCallback.register(this);  // registers CleverTap activity lifecycle callbacks before super.onCreate()
        super.onCreate();
        // Must come before AppDBOverseer.init, which receives mInstance and would otherwise get
        // null.
        mInstance = this;
        SessionManager.init(this);
        AppDBOverseer.init(mInstance);
        // Trackers are only set up in production builds; the get call creates the APP tracker up
        // front.
        if (Utils.IS_PRODUCTION) {
            AnalyticsTrackers.initialize(this);
            AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
        }

        attachBaseContext();
        initHotline();
        AppJobManager.init(this);
        PreferenceHelper.init(this);
        initLeakCanary();
        test();

        /**
         * Initialize Branch IO tool
         */
        io.branch.referral.Branch.b(this);

        //getting FCM token
        String token = FirebaseInstanceId.getInstance().d();
        Logger.d(TAG, "FCM Token : " + token);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // A failure here is only printed, so startup carries on and getCleverTapInstance returns
        // null.
        try
        {
            cleverTap = CleverTapAPI.getInstance(getApplicationContext());
            cleverTap.m();
            // Registering this routes profileDataUpdated and profileDidInitialize callbacks to
            // this class.
            cleverTap.setSyncListener((SyncListener) this);
        }
        catch (b_2 e1)
        {
            e1.printStackTrace();
        }
        catch (com.clevertap.android.sdk.a.c_2 e1)
        {
            e1.printStackTrace();
        }

    }

    public void initHotline(){
        // The Freshchat app id and key come from string resources, and both attachment options are
        // set before init uses the config.
        FreshchatConfig config= new FreshchatConfig(getString(R.string.freshchat_app_id),getString(R.string.freshchat_app_key));
        config.setCameraCaptureEnabled(true);
        config.setGallerySelectionEnabled(true);

        Freshchat.getInstance(getApplicationContext()).init(config);
    }

    /**
     * Runs before onCreate; MultiDex is installed only after super has attached the base context.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        attachBaseContext();
    }

    // Installs MultiDex support
    protected void attachBaseContext() {
        android.support.multidex.MultiDex.install(this);
    }

    public void initLeakCanary(){
    }

    public void test() {
        Logger.d(TAG, "this is test");
    }

    // Get CleverTap Instance
    public static CleverTapAPI getCleverTapInstance() {
        return cleverTap;
    }

    @Override
    public void profileDataUpdated(JSONObject updates)
    {
        Log.d("PR_UPDATES", updates.toString());
    }

    @Override
    public void profileDidInitialize(String CleverTapID)
    {
        Log.d("CLEVERTAP_ID", CleverTapID);
    }

    /**
     * Synchronized on this App; each call asks AnalyticsTrackers for the APP target tracker.
     */
    public synchronized Tracker getGoogleAnalyticsTracker() {
        AnalyticsTrackers analyticsTrackers = AnalyticsTrackers.getInstance();
        return analyticsTrackers.get(AnalyticsTrackers.Target.APP);
    }

    /**
     * Adds the session user's full name, email and phone to the given Bundle and returns that same
     * Bundle. Any exception, for example when there is no session user, is swallowed, so the
     * Bundle keeps only the keys added before the failure.
     */
    private Bundle getUserInfoForEvents(Bundle params){
        try{
            Candidate mCurrentUser = SessionManager.getSession().getUser();
            params.putString(Constants.FA_KEYS.KEY_AVN_FULLNAME, mCurrentUser.getFullName());
            params.putString(Constants.FA_KEYS.KEY_AVN_EMAIL, mCurrentUser.getEmail());
            params.putString(Constants.FA_KEYS.KEY_AVN_MOBILE, mCurrentUser.getPhone());
        }catch (Exception e){}
        return params;
    }

    /**
     * The trial event always reports VAL_STATUS_SUCCESS, while the annual and lifetime variants
     * take their status from the caller.
     */
    public void sendAVNTrialEvents(){
        try {
            Bundle params = new Bundle();
            params.putString(Constants.FA_KEYS.KEY_AVN_PACKAGE_NAME, Constants.FA_VALUES.VAL_TRIAL);
            params.putString(Constants.FA_KEYS.KEY_AVN_PACKAGE_DESC, Constants.FA_VALUES.VAL_DESC_7_TRIAL);
            params.putString(Constants.FA_KEYS.KEY_AVN_STATUS, Constants.FA_VALUES.VAL_STATUS_SUCCESS);
            try{ params = getUserInfoForEvents(params);}catch (Exception e){}
            // The outer try means an analytics failure never reaches the caller.
            mFirebaseAnalytics.logEvent(Constants.FA_KEYS.KEY_AVN_TRIAL, params);
        }catch (Exception e){}
    }

    /**
     * Example: passing VAL_STATUS_FAILURE logs "avn_annual" with package_name "Annual",
     * package_desc "One Year Membership" and status "Payment Failure", plus user fields when a
     * session user exists.
     */
    public void sendAVNAnnualEvents(String status){
        try {
            Bundle params = new Bundle();
            params.putString(Constants.FA_KEYS.KEY_AVN_PACKAGE_NAME, Constants.FA_VALUES.VAL_ANNUAL);
            params.putString(Constants.FA_KEYS.KEY_AVN_PACKAGE_DESC, Constants.FA_VALUES.VAL_DESC_ANNUAL);
            params.putString(Constants.FA_KEYS.KEY_AVN_STATUS, status);
            try{ params = getUserInfoForEvents(params);}catch (Exception e){}
            mFirebaseAnalytics.logEvent(Constants.FA_KEYS.KEY_AVN_ANNUAL, params);
        }catch (Exception e){}
    }

    public void sendAVNLifetimeEvents(String status){
        try {
            Bundle params = new Bundle();
            params.putString(Constants.FA_KEYS.KEY_AVN_PACKAGE_NAME, Constants.FA_VALUES.VAL_LIFETIME);
            params.putString(Constants.FA_KEYS.KEY_AVN_PACKAGE_DESC, Constants.FA_VALUES.VAL_DESC_LIFETIME);
            params.putString(Constants.FA_KEYS.KEY_AVN_STATUS, status);
            try{ params = getUserInfoForEvents(params);}catch (Exception e){}
            mFirebaseAnalytics.logEvent(Constants.FA_KEYS.KEY_AVN_LIFETIME, params);
        }catch (Exception e){}
    }

    /**
     * Sets the screen name on the APP tracker first, so the screen-view hit sent next carries it.
     */
    public void trackScreenView(String screenName) {
        Tracker t = getGoogleAnalyticsTracker();
        // Set screen name.
        t.a(screenName);
        // Send a screen view.
        t.a(new HitBuilders.ScreenViewBuilder().a());
        GoogleAnalytics.getInstance(this).f();
    }

    /**
     * A null exception is ignored; otherwise the hit's description is built from the current
     * thread name and the exception.
     */
    public void trackException(Exception e) {
        if (e != null) {
            Tracker t = getGoogleAnalyticsTracker();
            t.a(new HitBuilders.ExceptionBuilder()
                    .a(new StandardExceptionParser(this, null).a(Thread.currentThread().getName(), e))
                    .a(false)
                    .a());
        }
    }

    /**
     * Sends one event hit with the given category, action and label on the APP tracker.
     */
    public void trackEvent(String category, String action, String label) {
        Tracker t = getGoogleAnalyticsTracker();
        // Build and send an Event.
        t.a(
                new HitBuilders.EventBuilder()
                        .a(category)
                        .b(action)
                        .c(label)
                        .a());
    }

    /**
     * Static and synchronized on the class; returns the instance stored in onCreate.
     */
    public synchronized static App getInstance() {
        return mInstance;
    }
}
