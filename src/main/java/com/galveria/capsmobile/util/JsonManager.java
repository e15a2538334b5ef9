/*
 * Reads one string by key from the app-private "JSON_PREFS" SharedPreferences file, or null when
 * the key is absent.
 */
package com.galveria.capsmobile.util;

import android.content.Context;
import android.content.SharedPreferences;

public class JsonManager {
    SharedPreferences.Editor editor;
    SharedPreferences preferences;

    public String fetchOfflineJson(Context context, String key) {
        preferences = context.getSharedPreferences("JSON_PREFS", Context.MODE_PRIVATE);
        return preferences.getString(key, null);
    }
}
