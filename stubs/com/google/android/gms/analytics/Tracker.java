// Stand-in for Google Analytics' Tracker (play-services-analytics, not served): logs each hit.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private String screenName;

    /** a(String) = setScreenName. */
    public void a(String screenName) {
        this.screenName = screenName;
    }

    /** a(Map) = send. */
    public void a(Map<String, String> hit) {
        Log.d("Analytics", "screen " + screenName + " hit " + hit);
    }
}
