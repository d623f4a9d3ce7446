package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.SizeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Small helpers shared by every module: views, sizes, the local database and app installs.
 */
public class Util {
    private static Handler handler;

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static int dip2px(int dp) {
        // dip2px and toDip both return pixels for a dp value.
        return toDip(dp);
    }

    public static int toDip(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static boolean isEmpty(String text) {
        // Whitespace-only text and the exact text "null" count as empty, but " null " with spaces
        // does not.
        return text == null || text.trim().length() == 0 || "null".equals(text);
    }

    public static Handler getHandler(Context context) {
        if (handler == null) {
            // Created once and bound to the main looper, so posts run on the UI thread. The
            // context is not used.
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(isEmpty(text) ? "" : text);
        }
    }

    /** Asks the image server for the size the view shows; other addresses stay as they are. */
    public static String getImageUrlByWidthHeight(String url, int width, int height) {
        // Non-http addresses and sizes of 0 or less come back unchanged.
        if (isEmpty(url) || !url.startsWith("http") || width <= 0 || height <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }

    public static FinalDb getFinalDb() {
        return FinalDb.getInstance(CoreUtils.getContext());
    }

    /** The bean of this class saved under key, with its name and data set, or null. */
    public static <T> T find(FinalDb fdb, Class<T> cls, String key) {
        // The class's full name is the stored cls, so renaming or moving a bean class loses its
        // saved rows.
        String data = fdb.find(cls.getName(), key);
        if (data == null) {
            return null;
        }
        try {
            T bean = cls.newInstance();
            cls.getMethod("setName", String.class).invoke(bean, key);
            cls.getMethod("setData", String.class).invoke(bean, data);
            return bean;
        } catch (Exception e) {
            // Any reflection failure is turned into this exception, including no public no-arg
            // constructor.
            throw new IllegalArgumentException(cls.getName() + " needs setName(String) and setData(String)", e);
        }
    }

    public static void save(FinalDb fdb, Class<?> cls, String data, String key) {
        // Takes data before key, the opposite order of FinalDb.save.
        fdb.save(cls.getName(), key, data);
    }

    /** The folder for screenshots, ending in "/"; callers add the file name. */
    public static String getScreenShotPath() {
        // Creates the folder when it is missing.
        File dir = new File(CoreUtils.getContext().getFilesDir(), "screenshot");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /** Keeps the server's cookies for this process, by host. */
    public static CookieJar getCookieJar(Context context) {
        // Each call makes a new jar. Cookies live only in memory and are not shared between jars.
        return new CookieJar() {
            private final Map<String, List<Cookie>> store = new HashMap<>();

            @Override
            public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                // Keyed by host, so each response replaces every cookie saved for that host.
                store.put(url.host(), new ArrayList<>(cookies));
            }

            @Override
            public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> cookies = store.get(url.host());
                // Gives an empty list, never null, for a host with no cookies.
                return cookies != null ? cookies : new ArrayList<Cookie>();
            }
        };
    }

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // Gives 0 when the platform has no such dimen.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** True unless one of this app's processes is in the foreground. */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list, or no process named after the package, counts as background.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (TextUtils.equals(info.processName, context.getPackageName())) {
                    return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }

    /** Opens the package installer for the apk at path. */
    public static void InstallApp(Context context, String path) {
        // The FileProvider authority is the package name plus ".fileprovider" and has to match the
        // app's declared provider.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7 a file:// URI may not leave the app: the APK goes out through FileProvider.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context,
                context.getPackageName() + ".fileprovider", new File(path)) : Uri.fromFile(new File(path));
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK because the context may not be an Activity. The read grant lets the installer
        // open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * From Android O an app needs the install permission first: without it, an activity asks for it
     * (request 12345); otherwise the apk is installed.
     */
    public static void checkIsAndroidO(Context context, String path) {
        // A non-Activity context goes straight to the installer. After the request, the install is
        // not started again here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.getPackageManager().canRequestPackageInstalls()
                && context instanceof Activity) {
            ((Activity) context).requestPermissions(new String[]{"android.permission.REQUEST_INSTALL_PACKAGES"}, 12345);
        } else {
            InstallApp(context, path);
        }
    }
}
