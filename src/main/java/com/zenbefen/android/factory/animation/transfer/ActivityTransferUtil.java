package com.zenbefen.android.factory.animation.transfer;

import android.app.Activity;

/** The animations of opening and closing screens. */
public class ActivityTransferUtil {
    /** 106: the screen slides out to the right. */
    public static void finishActivity(Activity activity, int type) {
        // Takes effect only when called right after finish. Other types keep the default
        // animation.
        if (type == 106) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }
}
