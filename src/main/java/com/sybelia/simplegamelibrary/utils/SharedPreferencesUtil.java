/*
 * One shared wrapper over a private preferences file that reads ints and booleans with defaults
 * and writes either type.
 */
package com.sybelia.simplegamelibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's saved state (seeding done, keys, lives, highest playable level).
 */
public class SharedPreferencesUtil {
    private static SharedPreferencesUtil instance;
    private final SharedPreferences prefs;

    private SharedPreferencesUtil(Context context) {
        prefs = context.getSharedPreferences("simplegame", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context means the instance does not hold on to whichever
            // activity first asked for it.
            instance = new SharedPreferencesUtil(context.getApplicationContext());
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    /** Stores an Integer or a Boolean. */
    public void putData(String key, Object value) {
        // Any value that is not a Boolean is cast to Integer, so other types throw
        // ClassCastException; apply writes to disk in the background.
        if (value instanceof Boolean) {
            prefs.edit().putBoolean(key, (Boolean) value).apply();
        } else {
            prefs.edit().putInt(key, (Integer) value).apply();
        }
    }
}
