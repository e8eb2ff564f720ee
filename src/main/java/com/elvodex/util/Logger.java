/*
 * Static wrappers over android.util.Log that pass tag and message unchanged: d and debug log at
 * debug level, trace at verbose, error at error level and logException at warning level.
 */
package com.elvodex.util;

import android.util.Log;

/**
 * The swipe's log.
 */
public class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void trace(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void logException(String tag, String msg, Throwable e) {
        Log.w(tag, msg, e);
    }
}
