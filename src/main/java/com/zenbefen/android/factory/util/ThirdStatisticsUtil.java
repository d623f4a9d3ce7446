package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.util.LogUtil;

/**
 * Stand-in for the third-party statistics SDKs, which are not part of this build: each call
 * only logs what the SDK would have been told.
 */
public class ThirdStatisticsUtil {
    private static final String TAG = "ThirdStatistics";

    public static void initThirdStatistics(Context context) {
        LogUtil.d(TAG, "init " + context.getPackageName());
    }

    public static void initThirdStatisticsOfApplication(Context context) {
        LogUtil.d(TAG, "init application " + context.getPackageName());
    }

    public static void onResume(Context context) {
        // onResume and onPause name the page by the simple class name of the context, so
        // MainActivity logs "page MainActivity".
        LogUtil.d(TAG, "page " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        LogUtil.d(TAG, "pause " + context.getClass().getSimpleName());
    }
}
