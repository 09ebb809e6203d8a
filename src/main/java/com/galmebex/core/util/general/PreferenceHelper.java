package com.galmebex.core.util.general;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The PreferenceHelper class encapsulates all the preference operations done on the SharedPreferences object ie read, write, save
 */
public class PreferenceHelper {

    /**
     * Stays null until init runs, so getInstance called before init returns null.
     */
    public static PreferenceHelper instance;
    public static String TAG = PreferenceHelper.class.getSimpleName();
    Gson gson;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * Private constructor to initialize an object of PreferenceHelper class
     */
    private PreferenceHelper(Context context) {
        // Preferences live in a private file named after the app's package name.
        sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        // This one editor is shared by every method, so any pending change is written by whichever
        // commit runs next.
        editor = sharedPreferences.edit();
        gson = new Gson();
    }

    public void destoryAll() {
        editor.clear().commit();
    }

    public void clearSharedPreferences() {
        editor.clear();
        editor.commit();
    }

    /**
     * The init method initialized an PreferenceHelper object if it does not exists and returns it otherwise just returns the object
     */
    public static PreferenceHelper init(Context context) {
        // Only the first context is used; later calls return the existing instance and ignore
        // their argument.
        if (instance == null)
            instance = new PreferenceHelper(context);
        return instance;
    }

    /**
     * The getInstance is a singleton method to return an instance of Preference Helper
     */
    public static PreferenceHelper getInstance() {
        return instance;
    }

    /**
     * Delete an entry from shared preferences.
     */
    public void delete(String key) {
        // Commits on its own, so savePref performs two synchronous commits for each save.
        if (sharedPreferences.contains(key)) {
            editor.remove(key).commit();
        }
    }

    /**
     * Save the value corresponding to a key in shared preferences. Valid types are:
     * -Boolean
     * -Integer
     * -Float
     * -Long
     * -String
     * -Enum (stored as its string form)
     *
     */
    public void savePref(String key, Object value) {
        // The old value is removed and committed first. A null value therefore just deletes the
        // key, and an unsupported type throws after the old value is already gone.
        delete(key);
        if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if (value instanceof Float)
            editor.putFloat(key, (Float) value);
        else if (value instanceof Long)
            editor.putLong(key, (Long) value);
        else if (value instanceof String)
            editor.putString(key, (String) value);
        else if (value instanceof Enum)
            editor.putString(key, value.toString());
        else if (value != null)
            throw new RuntimeException(
                    "Attempting to save non-primitive preference");

        editor.commit();
    }

    /**
     * Method returns the preference based on key passed
     *
     * @return String,T
     */
    @SuppressWarnings("unchecked")
    public <T> T getPref(String key) {
        // A missing key gives null. Asking for the wrong T fails with ClassCastException where the
        // caller uses the result.
        return (T) sharedPreferences.getAll().get(key);
    }

    public boolean getPrefsValue(String key) {
        Logger.d("WEDDING", "KEY VALUE----" + key);
        return sharedPreferences.getBoolean(key, false);

    }

    /**
     * Method returns the preference based on key passed
     *
     * @return String,T
     */
    @SuppressWarnings("unchecked")
    public <T> T getPref(String key, T defaultValue) {
        T returnValue = (T) sharedPreferences.getAll().get(key);
        // The default replaces only a missing key, never a stored value.
        return returnValue == null ? defaultValue : returnValue;
    }

    /**
     * Returns true if the key exists in shared pref
     */
    public boolean isPrefExists(String key) {
        return sharedPreferences.contains(key);
    }

    /**
     * Store the complete object in shared preference in serialize format.
     */
    public boolean storeObject(String objectName, Object o) {
        // Returns false only if serializing or saving throws; the exception is printed, not
        // rethrown.
        boolean response = false;
        try {
            String json = gson.toJson(o);
            savePref(objectName, json);
            Logger.i(TAG, "Object Save in Share Preference " + json);
            response = true;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return response;
    }


    /**
     * Get the complete object from shared preference and convert serialize format object to native object.
     */
    public <T> T getObject(String objectName, Class<T> classOfT) {
        T object = null;
        try {
            // A missing key yields null JSON, which Gson turns into null. A stored non-string
            // value throws ClassCastException, caught below, so null is returned.
            String json = getPref(objectName);
            Logger.d(TAG, "Object fetched from shared preference " + json);
            object = gson.fromJson(json, classOfT);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return object;
    }

}
