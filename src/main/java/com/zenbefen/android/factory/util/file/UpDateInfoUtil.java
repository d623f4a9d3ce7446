/*
 * Asks the server's "version" api for the latest release and shows a dialog with its notes only
 * when that version is higher than the app's. Choosing download fetches the package on a
 * background thread into the app's download folder. Back on the main thread it keeps the file's
 * path in fileApkPath and passes it to Util.checkIsAndroidO, or shows a failure toast.
 * compareVersion and part decide which version is higher.
 */
package com.zenbefen.android.factory.util.file;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

import okhttp3.Request;
import okhttp3.Response;

/** Update check: asks the server for the latest version and offers to download and install it. */
public class UpDateInfoUtil {
    /**
     * Absolute path of the last package downloaded in full. It stays null until a download in this
     * process completes and is written only on the main thread.
     */
    private static String fileApkPath;

    public static String getFileApkPath() {
        return fileApkPath;
    }

    /** The app's version: the config's "app_version", else the package's version name. */
    public static String getVersionName(Context context) {
        String name = "";
        // A failed lookup is logged and leaves name empty. A null versionName becomes an empty
        // string before it is used as the fallback.
        try {
            name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtil.e("UpDateInfoUtil", e.getMessage());
        }
        return ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "app_version", name == null ? "" : name);
    }

    public static void checkUpdate(final Context context) {
        HGLNet.getInstance().request(ConfigureUtils.getUrl(ConfigureUtils.api_map, "version"), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String version = json.optString("version");
                    // The dialog opens only for a strictly higher server version: "2.10" against
                    // "2.9" gives 2-2=0 and then 10-9=1, so it shows, while "1.0" against "1"
                    // gives 0 and returns. An Activity that is already finishing is skipped so
                    // that no dialog opens over a closing screen.
                    if (compareVersion(version, getVersionName(context)) <= 0
                            || (context instanceof Activity && ((Activity) context).isFinishing())) {
                        return;
                    }
                    showUpdateDialog(context, version, json.optString("content"), json.optString("download_url"));
                } catch (Exception e) {
                    LogUtil.e("UpDateInfoUtil", e.getMessage());
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                LogUtil.e("UpDateInfoUtil", error);
            }
        });
    }

    private static void showUpdateDialog(final Context context, final String version, String content, final String url) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + version)
                .setMessage(content)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(context, "正在下载新版本", Toast.LENGTH_SHORT).show();
                        // The download address is wrapped in a one-entry map under "url" so that
                        // it goes through the same ConfigureUtils.getUrl lookup as the api
                        // addresses.
                        download(context, ConfigureUtils.getUrl(Collections.singletonMap("url", url), "url"), version);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static void download(final Context context, final String url, final String version) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Uses the external downloads folder when getExternalFilesDir gives one and internal
        // storage otherwise, with a name such as "update_2.10.apk". A second download of the same
        // version overwrites that file.
        final File file = new File(dir != null ? dir : context.getFilesDir(), "update_" + version + ".apk");
        // This Handler on the main looper lets the toast and the path handoff run on the UI thread
        // after the blocking call.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                // execute() blocks, so it runs on its own thread. try-with-resources closes the
                // response whether or not the copy finishes.
                try (Response response = OkGo.getInstance().getOkHttpClient()
                        .newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful()) {
                        file.getParentFile().mkdirs();
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                out.write(buffer, 0, n);
                            }
                        }
                        // ok becomes true only after the whole body is written. A non-success
                        // status or any exception leaves it false.
                        ok = true;
                    }
                } catch (Exception e) {
                    LogUtil.e("UpDateInfoUtil", e.getMessage());
                }
                final boolean done = ok;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            fileApkPath = file.getAbsolutePath();
                            Util.checkIsAndroidO(context, fileApkPath);
                        } else {
                            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /** Compares dotted version names part by part as numbers. */
    static int compareVersion(String a, String b) {
        // Names are split on dots and the shorter one is padded with zeros, so "1.2" equals
        // "1.2.0". The first differing part decides: "1.3" against "1.12" gives 3-12=-9, a lower
        // version.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = part(x, i) - part(y, i);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            // A missing part, or one that is not a whole number such as "beta", counts as 0.
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
