/*
 * join builds route strings and goTo resolves them. An http or https target opens through
 * ACTION_VIEW; otherwise the part after the first slash names an activity class loaded by
 * reflection, and query pairs become string extras. Every screen launch goes through open and
 * start, which put the sign and a bundle under "sign" and "extra" and add NEW_TASK when the
 * context is not an Activity.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenbefen.android.factory.compbase.R;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Opens links and module routes. A route is "sign/ClassName?k=v"; it opens
 * com.zenbefen.android.factory.&lt;ClassName&gt;Activity when the app holds it, http links open in the
 * browser, and anything else shows the no-module tip.
 */
public class Go2Util {
    private static final String ACTIVITY_PACKAGE = "com.zenbefen.android.factory.";

    /** The route to className of module sign; an empty className means the module's detail screen. */
    public static String join(String sign, String className, Map<String, String> params) {
        if (TextUtils.isEmpty(className)) {
            // Example: sign "news" with no className gives "NewsDetail", so the route
            // "news/NewsDetail" resolves later to NewsDetailActivity.
            className = TextUtils.isEmpty(sign) ? "" : Character.toUpperCase(sign.charAt(0)) + sign.substring(1) + "Detail";
        }
        StringBuilder route = new StringBuilder(sign + "/" + className);
        if (params != null) {
            String sep = "?";
            for (Map.Entry<String, String> entry : params.entrySet()) {
                try {
                    route.append(sep).append(entry.getKey()).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                } catch (Exception e) {
                    // An entry whose value cannot be encoded is skipped, and sep keeps its value,
                    // so the next entry still joins correctly.
                    continue;
                }
                sep = "&";
            }
        }
        return route.toString();
    }

    /** Opens outlink if given, else the route, else the default link. */
    public static void goTo(Context context, String route, String outlink, String defaultLink, Bundle bundle) {
        // Priority is outlink, then route, then defaultLink, and empty strings count as absent.
        String target = !TextUtils.isEmpty(outlink) ? outlink : !TextUtils.isEmpty(route) ? route : defaultLink;
        if (TextUtils.isEmpty(target)) {
            return;
        }
        if (target.startsWith("http://") || target.startsWith("https://")) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
            return;
        }
        // Example: "news/NewsDetail?id=7" gives path "news/NewsDetail", slash 4, the class
        // NewsDetailActivity, sign "news" and the extra id=7.
        String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
        int slash = path.indexOf('/');
        Class<?> screen = null;
        // A route with no slash, or one that starts with a slash, has no class part and ends in
        // the tip below.
        if (slash > 0) {
            try {
                screen = Class.forName(ACTIVITY_PACKAGE + path.substring(slash + 1) + "Activity");
            } catch (ClassNotFoundException e) {
                // no screen of that name: screen stays null
            }
        }
        // This also rejects classes that exist but are not activities.
        if (screen == null || !Activity.class.isAssignableFrom(screen)) {
            Toast.makeText(context, R.string.no_module_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        // When the caller passes a bundle, the query values are written into it, overwriting
        // entries with the same keys.
        Bundle extra = bundle != null ? bundle : new Bundle();
        if (target.contains("?")) {
            for (String pair : target.substring(target.indexOf('?') + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    try {
                        extra.putString(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (Exception e) {
                        // If decoding fails, for example on a stray percent sign, the raw value is
                        // kept.
                        extra.putString(pair.substring(0, eq), pair.substring(eq + 1));
                    }
                }
            }
        }
        open(context, screen, path.substring(0, slash), extra);
    }

    public static void goLoginActivity(Context context, String sign) {
        open(context, forName("LoginActivity"), sign, new Bundle());
    }

    public static void goShareActivity(Context context, String sign, Bundle bundle, Object callback) {
        open(context, forName("ShareActivity"), sign, bundle);
    }

    /** The out-link that module sign's settings give for key ("attrs/&lt;key&gt;OutLink"), or "". */
    public static String parseConfigOutLink(String sign, String key, int type) {
        return ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/" + key + "OutLink", "");
    }

    private static Class<?> forName(String name) {
        try {
            return Class.forName(ACTIVITY_PACKAGE + name);
        } catch (ClassNotFoundException e) {
            // The login and share screens are required, so their absence throws
            // IllegalStateException instead of showing the tip.
            throw new IllegalStateException(name + " is missing", e);
        }
    }

    private static void open(Context context, Class<?> screen, String sign, Bundle extra) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("sign", sign);
        intent.putExtra("extra", extra);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
