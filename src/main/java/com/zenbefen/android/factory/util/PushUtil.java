package com.zenbefen.android.factory.util;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.zenbefen.android.util.LogUtil;

/**
 * Stand-in for the third-party push SDK, which is not part of this build: it only checks that
 * the system lets the app show notifications and tells the user when it does not.
 */
public class PushUtil {

    public static void mxuCheckPush(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Before Android N there is no areNotificationsEnabled, so notifications count as enabled.
        boolean enabled = Build.VERSION.SDK_INT < Build.VERSION_CODES.N || manager.areNotificationsEnabled();
        LogUtil.d("PushUtil", "notifications enabled: " + enabled);
        // Shows the toast on every call while notifications stay off.
        if (!enabled) {
            Toast.makeText(context, "通知已关闭，将收不到推送消息", Toast.LENGTH_LONG).show();
        }
    }
}
