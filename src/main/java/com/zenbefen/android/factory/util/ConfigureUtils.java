/*
 * Loads assets/config.json into static maps and a modules object, then answers lookups with
 * defaults. init must run before any getter; until then the maps are empty and the api base is "",
 * so getUrl gives bare paths. All reads go through getMultiValue, which treats missing and empty
 * values alike, and the number, colour and url helpers are built on it.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The app's settings, read from assets/config.json. Nested objects are flattened to "a/b" keys and
 * also kept whole as JSON text under their own key.
 */
public class ConfigureUtils {
    public static Map<String, String> config_map = new HashMap<>();
    public static Map<String, String> api_map = new HashMap<>();
    public static Map<String, String> list_style_map = new HashMap<>();
    public static String main_module = "";
    private static JSONObject modules = new JSONObject();
    private static String api_base = "";

    public static void init(Context context) {
        try {
            InputStream in = context.getAssets().open("config.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies in 4 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            api_base = json.optString("api_base");
            main_module = json.optString("main_module");
            // These keys are read with optString, so a nested object arrives as its JSON text and
            // toMap parses it again; a missing key gives "" and so an empty map.
            config_map = toMap(json.optString("config"));
            api_map = toMap(json.optString("api"));
            list_style_map = toMap(json.optString("list_style"));
            modules = json.optJSONObject("modules") != null ? json.optJSONObject("modules") : new JSONObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Flattens a JSON object text; empty or invalid text gives an empty map. */
    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                flatten("", new JSONObject(json), map);
            } catch (Exception e) {
                // not an object: no values
            }
        }
        return map;
    }

    private static void flatten(String prefix, JSONObject obj, Map<String, String> map) {
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = obj.opt(key);
            // Every key is stored, objects included: {"attrs":{"color":"#fff"}} gives "attrs"
            // mapped to the object's JSON text and "attrs/color" mapped to "#fff". JSON null
            // becomes "", and arrays are kept only as text.
            map.put(prefix + key, value == JSONObject.NULL ? "" : String.valueOf(value));
            if (value instanceof JSONObject) {
                flatten(prefix + key + "/", (JSONObject) value, map);
            }
        }
    }

    public static Map<String, String> getModuleData(String sign) {
        // An unknown or null sign gives null, which the getters below treat as "use the default".
        JSONObject module = sign == null ? null : modules.optJSONObject(sign);
        if (module == null) {
            return null;
        }
        Map<String, String> map = toMap(module.toString());
        // Putting "sign" here overwrites any "sign" key that the module's own data had.
        map.put("sign", sign);
        return map;
    }

    public static String getMultiValue(Map<String, String> map, String key, String def) {
        if (map == null) {
            return def;
        }
        String value = map.get(key);
        // An empty string counts as absent, so a key set to "" still yields the default.
        return TextUtils.isEmpty(value) ? def : value;
    }

    public static String getSingleValue(Map<String, String> map, String key, String def) {
        return getMultiValue(map, key, def);
    }

    public static int getMultiNum(Map<String, String> map, String key, int def) {
        return com.zenbefen.android.util.ConvertUtils.toInt(getMultiValue(map, key, ""), def);
    }

    public static int getMultiColor(Map<String, String> map, String key, String defColor) {
        return parseColor(getMultiValue(map, key, defColor), defColor);
    }

    /** The module's value for moduleKey, else the global config's value for configKey, else the default. */
    public static int getMultiColorByMain(Map<String, String> module, Map<String, String> config, String moduleKey, String configKey, String def) {
        // The chain is module value, then config value, then def; if the chosen text is not a
        // colour, def is parsed instead.
        return parseColor(getMultiValue(module, moduleKey, getMultiValue(config, configKey, def)), def);
    }

    private static int parseColor(String color, String def) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            // Color.parseColor throws IllegalArgumentException on bad text, and a bad default is
            // not caught here.
            return Color.parseColor(def);
        }
    }

    /** The api address for key: absolute values stay, paths are put behind the api base. */
    public static String getUrl(Map<String, String> map, String key) {
        String value = getMultiValue(map, key, "");
        if (value.startsWith("http")) {
            return value;
        }
        // Values starting with "http", https included, pass through as they are. Otherwise the
        // system property zenbefen.api.base, when set, overrides the configured base: base B and
        // value "news/list" give B followed by "news/list".
        return System.getProperty("zenbefen.api.base", api_base) + value;
    }

    /** A module that only lists other modules ("more") has no bottom menu of its own. */
    public static boolean isMoreModule(String sign) {
        return TextUtils.equals("more", getMultiValue(getModuleData(sign), "ui", ""));
    }

    public static boolean isMultiAppModle() {
        // When attrs/isMultiApp is missing or empty, the text "0" is converted instead.
        return com.zenbefen.android.util.ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/isMultiApp", "0"));
    }

}
