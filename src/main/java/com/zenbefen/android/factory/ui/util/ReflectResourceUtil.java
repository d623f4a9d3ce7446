package com.zenbefen.android.factory.ui.util;

import android.content.Context;

public class ReflectResourceUtil {
    /** The id of the drawable with this name, or 0 when the app has none. */
    public static int getDrawableId(Context context, String name) {
        // Looked up by name at run time; resource shrinking can remove drawables that are named
        // only here.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
