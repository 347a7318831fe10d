/*
 * Reads and writes boolean flags in the app's default SharedPreferences, one store shared by every
 * Context of the app.
 */
package com.talridex.friendsrequests;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Booleans kept in the app's default SharedPreferences.
 */
public class PrefsHelper {

    @SuppressWarnings("deprecation")
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    @SuppressWarnings("deprecation")
    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getBoolean straight after sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
