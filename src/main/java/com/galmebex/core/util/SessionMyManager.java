/*
 * Reads and writes one boolean in a private SharedPreferences file. Every instance opens the same
 * file, so a value set through one instance is seen by the others.
 */
package com.galmebex.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether the phone-book contacts have been saved (Utils.setSavedContact / isSavedContact).
 */
public class SessionMyManager {

    private static final String PREFS = "session_my";
    private static final String KEY_SAVE_CONTACT = "save_contact";

    private final SharedPreferences preferences;

    public SessionMyManager(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setSaveContact(boolean saveContact) {
        preferences.edit().putBoolean(KEY_SAVE_CONTACT, saveContact).apply();
    }

    public boolean isSaveContact() {
        // Reads as false until the first setSaveContact call, so a fresh install counts as not
        // saved.
        return preferences.getBoolean(KEY_SAVE_CONTACT, false);
    }
}
