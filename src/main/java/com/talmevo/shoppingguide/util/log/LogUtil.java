/*
 * Writes info-level log messages under a fixed tag or a given tag; String.valueOf turns a null
 * message into "null".
 */
package com.talmevo.shoppingguide.util.log;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static final String TAG = "guide";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
