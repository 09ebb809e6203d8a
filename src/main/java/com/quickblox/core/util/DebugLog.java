/*
 * Writes to the Android log under one fixed tag, but only when the session log level is DEBUG.
 * Null objects are skipped, and error messages are also suppressed below DEBUG.
 */
package com.quickblox.core.util;

import android.util.Log;

import com.quickblox.auth.session.SessionSettings;
import com.quickblox.core.LogLevel;

public class DebugLog {

    private static String TAG = "QBASDK";

    public static void debug(Object object) {
        if (object != null) {
            if (SessionSettings.getInstance().getLogLevel() == LogLevel.DEBUG)
                Log.d(TAG, object.toString());
        }
    }

    public static void error(Object object) {
        if (object != null) {
            if (SessionSettings.getInstance().getLogLevel() == LogLevel.DEBUG)
                Log.e(TAG, object.toString());

        }
    }
}
