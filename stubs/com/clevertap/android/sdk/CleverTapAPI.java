// Stand-in for CleverTapAPI (CleverTap Android SDK, not served): keeps its listener, sends nothing.
package com.clevertap.android.sdk;

import android.content.Context;

import com.clevertap.android.sdk.a.b_2;
import com.clevertap.android.sdk.a.c_2;

public class CleverTapAPI {
    private static CleverTapAPI instance;
    private SyncListener syncListener;

    public static synchronized CleverTapAPI getInstance(Context context) throws b_2, c_2 {
        if (instance == null) instance = new CleverTapAPI();
        return instance;
    }

    /** Called as m() by App (enables personalisation); the stand-in keeps no profile. */
    public void m() {
    }

    public void setSyncListener(SyncListener listener) {
        syncListener = listener;
    }
}
