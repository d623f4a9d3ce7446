package com.zenbefen.android.factory.util.appdata;

/**
 * Multi-app settings. This app is a single app, so its module is the main module.
 */
public class MultiAppsConfigureUtil {
    /**
     * Not final, so other code can change it at run time.
     */
    public static boolean IS_MAIN_MODULE = true;
}
