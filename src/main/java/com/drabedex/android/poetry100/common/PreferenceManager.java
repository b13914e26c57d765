/*
 * Wraps string reads and writes to the preferences file that StorageUtils opens, so both classes
 * see each other's keys.
 */
package com.drabedex.android.poetry100.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, in the same preferences file as StorageUtils.
 */
public class PreferenceManager {
    private final SharedPreferences preferences;

    private PreferenceManager(Context context) {
        preferences = StorageUtils.preferences(context);
    }

    /**
     * The context caches its SharedPreferences, so a manager per call reads and writes the same
     * values.
     */
    public static PreferenceManager getInstance(Context context) {
        return new PreferenceManager(context);
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, but the in-memory value changes at once, so a
        // getString right after this returns the new value.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // Returns null when the key was never stored.
        return preferences.getString(key, null);
    }
}
