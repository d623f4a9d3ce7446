package com.zenbefen.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataConvertUtil {
    /** Formats a time in milliseconds with the given pattern. */
    public static String getRefrshTime(long millis, String pattern) {
        // Builds a new formatter on each call because SimpleDateFormat is not thread-safe; the
        // default time zone applies.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
