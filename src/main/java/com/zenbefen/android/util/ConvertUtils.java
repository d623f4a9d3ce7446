package com.zenbefen.android.util;

/**
 * Lenient conversions of settings and JSON text; a value that does not parse gives the default.
 */
public class ConvertUtils {
    public static int toInt(String value) {
        return toInt(value, 0);
    }

    public static int toInt(String value, int def) {
        try {
            // A null value throws here and ends in the default, as does blank text.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            try {
                // Decimal text is cut toward zero: "3.7" gives 3, "-3.7" gives -3, and "1e10"
                // saturates to Integer.MAX_VALUE.
                return (int) Float.parseFloat(value.trim());
            } catch (Exception e1) {
                return def;
            }
        }
    }

    public static float toFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            // Null or unparsable text gives 0; "NaN" and "Infinity" parse as those float values.
            return 0;
        }
    }

    public static boolean toBoolean(String value) {
        return toBoolean(value, false);
    }

    /** "1" and "true" are true, "0" and "false" are false, anything else gives the default. */
    public static boolean toBoolean(String value, boolean def) {
        if (value == null) {
            return def;
        }
        value = value.trim();
        if ("1".equals(value) || "true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("0".equals(value) || "false".equalsIgnoreCase(value)) {
            return false;
        }
        return def;
    }

    public static String toString(int value) {
        return String.valueOf(value);
    }
}
