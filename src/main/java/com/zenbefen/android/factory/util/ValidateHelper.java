package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Checks a server answer before it is parsed.
 */
public class ValidateHelper {

    /**
     * True for a JSON array or object. An object carrying "error" is invalid, and its text is
     * shown.
     */
    public static boolean isValidData(Context context, String response) {
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        try {
            // Reads only the first JSON value, so a bare string or number is invalid.
            Object value = new JSONTokener(response).nextValue();
            // An "error" key makes the answer invalid even when its value is empty, and the toast
            // shows that value.
            if (value instanceof JSONObject && ((JSONObject) value).has("error")) {
                Toast.makeText(context, ((JSONObject) value).optString("error"), Toast.LENGTH_SHORT).show();
                return false;
            }
            return value instanceof JSONObject || value instanceof org.json.JSONArray;
        } catch (Exception e) {
            return false;
        }
    }
}
