/*
 * Offers static logging calls that do nothing: every log method has an empty body, so message
 * strings that callers build are never written anywhere.
 */
package com.galmebex.core.util.general;

import com.google.gson.Gson;

/**
 * Logging is switched off: every method here is a no-op.
 */
public class Logger {

    private static final boolean DEBUG = false;
    static Gson gson = new Gson();

    public static void d(String TAG, String message) {
    }

    public static void v(String TAG, String message) {
    }

    public static void i(String TAG, String message) {
    }

    public static void e(String TAG, String message) {
    }

    public static void w(String TAG, String message) {
    }

    /**
     * Returns null for every input, so any caller that uses the result must handle null.
     */
    public static <T> T o(String TAG, Object o, Class<T> classOfT) {
        return null;
    }
}
