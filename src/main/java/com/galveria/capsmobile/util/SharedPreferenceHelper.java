/*
 * Reads, writes and removes string values in the private "CAPS_MOBILE_PREFS" file. This is a
 * different file from the "PREFS" flags that LauncherActivity reads.
 */
package com.galveria.capsmobile.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in one preferences file, the store behind Helper's keys.
 */
public class SharedPreferenceHelper {
    private static final String PREFS_NAME = "CAPS_MOBILE_PREFS";
    private SharedPreferences preferences;

    public SharedPreferenceHelper(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getStringPreference(String key) {
        // Returns null when the key was never set or has been cleared.
        return preferences.getString(key, null);
    }

    public void setStringPreference(String key, String value) {
        // apply writes to disk in the background, while readers see the new value at once.
        preferences.edit().putString(key, value).apply();
    }

    public void clearPreference(String key) {
        preferences.edit().remove(key).apply();
    }
}
