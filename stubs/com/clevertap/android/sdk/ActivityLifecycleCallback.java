// Stand-in for CleverTap's ActivityLifecycleCallback (CleverTap Android SDK, not served).
package com.clevertap.android.sdk;

import android.app.Application;

public class ActivityLifecycleCallback {
    /** The stand-in records no activity lifecycle, so there is nothing to register. */
    public static void register(Application application) {
    }
}
