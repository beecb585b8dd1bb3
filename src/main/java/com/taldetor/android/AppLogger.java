/*
 * Forwards messages to android.util.Log at debug, info, warn or error level under the fixed tag.
 * The only exception is the overload that takes its own tag. The array overloads glue their parts
 * together with join before logging.
 */
package com.taldetor.android;

import android.util.Log;

/**
 * The app's log, over android.util.Log under one tag.
 */
public class AppLogger {
    private static final String TAG = "Bobots";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /** The parts are written one after another behind the tag. */
    public static void log(String tag, Object[] parts) {
        Log.d(tag, join(parts));
    }

    public static void log(String message, Exception e) {
        Log.e(TAG, message, e);
    }

    public static void debug(Object... parts) {
        Log.d(TAG, join(parts));
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    /**
     * Appends each part with no separator, so a null part shows as "null" and {"x=", 3} becomes
     * "x=3".
     */
    private static String join(Object[] parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        return text.toString();
    }
}
