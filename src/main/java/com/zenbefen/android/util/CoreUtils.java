package com.zenbefen.android.util;

import android.content.Context;

/**
 * Holds the application context for code that has none of its own.
 */
public class CoreUtils {
    private static Context context;

    public static void init(Context ctx) {
        // Keeps the application context when there is one, so an Activity passed in is not held;
        // otherwise keeps ctx itself.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
