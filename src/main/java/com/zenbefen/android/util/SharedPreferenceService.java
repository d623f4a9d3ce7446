/*
 * Each getInstance call builds a new wrapper over the same private preferences file, so all
 * instances see the same values. Puts write through apply. get chooses the typed getter from the
 * runtime class of its default value.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the app's shared preferences; the default value's type picks the stored type.
 */
public class SharedPreferenceService {
    private final SharedPreferences sp;

    private SharedPreferenceService(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("zenbefen_sp", Context.MODE_PRIVATE);
    }

    public static SharedPreferenceService getInstance(Context context) {
        return new SharedPreferenceService(context);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T def) {
        Object value;
        // Example: get("myFontUrl", 1) reads with getInt, so a value saved through put(key, int)
        // comes back as Integer 3.
        if (def instanceof Integer) {
            value = sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            value = sp.getLong(key, (Long) def);
        } else if (def instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) def);
        } else {
            // Any other default, including null, is read as a string; a default that is not a
            // String fails at this cast.
            value = sp.getString(key, (String) def);
        }
        return (T) value;
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
