package com.galmebex.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept across launches: where the caller id popup was dragged to, and the referral
 * code a sign-up link brought.
 */
public class SessionParamsManager {

    private static final String PREFS = "session_params";
    private static final String KEY_Y = "popup_y";
    private static final String KEY_REFER_CODE = "refer_code";

    private final SharedPreferences preferences;

    public SessionParamsManager(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getY() {
        return preferences.getInt(KEY_Y, 0);
    }

    public void setY(int y) {
        preferences.edit().putInt(KEY_Y, y).apply();
    }

    public void setReferCode(String referCode) {
        preferences.edit().putString(KEY_REFER_CODE, referCode).apply();
    }
}
