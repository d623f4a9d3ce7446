package com.zenbefen.android.factory.ui.theme.loader;

import android.content.Context;

import com.zenbefen.android.util.SharedPreferenceService;

/**
 * Holds the skin chosen by the user. No skin packages ship with this app, so loading reads the
 * stored skin name and the default look stays in use.
 */
public class SkinManager {
    public static final String SKIN_NAME = "skin_name";
    private static SkinManager instance;
    private Context mContext;
    /**
     * Stays empty until load; the stored name is read, but no skin is applied from it.
     */
    private String skinName = "";

    public static synchronized SkinManager getInstance() {
        if (instance == null) {
            instance = new SkinManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context when there is one, so the singleton does not hold an
        // activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void load() {
        // init must run first; mContext is null before it.
        skinName = SharedPreferenceService.getInstance(mContext).get(SKIN_NAME, "");
    }
}
