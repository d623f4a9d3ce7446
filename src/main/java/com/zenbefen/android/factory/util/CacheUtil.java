/*
 * Compares the stored data version with the app's version name and, on a mismatch after an earlier
 * run, asks in a dialog that cannot be cancelled whether to wipe the local database. The stored
 * version moves forward only when the database is cleared or when nothing was stored before.
 */
package com.zenbefen.android.factory.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenbefen.android.factory.util.file.UpDateInfoUtil;
import com.zenbefen.android.util.SharedPreferenceService;

/** Data upgrade: after the app's version changes, offers to clear the data cached by older versions. */
public class CacheUtil {
    public static final String DATA_VERSION = "data_version";

    public static void showUpgradeDialog(final FinalDb fdb, Context context, final SharedPreferenceService sp) {
        final String version = UpDateInfoUtil.getVersionName(context);
        String stored = sp.get(DATA_VERSION, "");
        // With the same version there is nothing to clear and no dialog is shown.
        if (stored.equals(version)) {
            return;
        }
        // A fresh install has nothing cached yet.
        if (Util.isEmpty(stored)) {
            sp.put(DATA_VERSION, version);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("数据升级")
                .setMessage("应用已升级到 " + version + "，需要清除旧版本的缓存数据")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fdb.clear();
                        // The version is recorded only after clearing, so the negative button
                        // leaves the old one and the dialog appears again on the next call.
                        sp.put(DATA_VERSION, version);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
