/*
 * Keeps audio play state and progress in a private preference file named audio, behind one
 * process-wide instance.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 音频播放状态与进度的本地保存
 */
public class AudioSharedPreference {
    private static AudioSharedPreference instance;
    private final SharedPreferences preferences;

    private AudioSharedPreference(Context context) {
        // Uses the application context, so the singleton does not keep whichever Activity or
        // Service first asked for it.
        preferences = context.getApplicationContext().getSharedPreferences("audio", Context.MODE_PRIVATE);
    }

    public static synchronized AudioSharedPreference getInstance(Context context) {
        if (instance == null) {
            instance = new AudioSharedPreference(context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk asynchronously, but a read right after still sees the new value
        // from memory.
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
