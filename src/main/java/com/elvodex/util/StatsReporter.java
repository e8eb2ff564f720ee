package com.elvodex.util;

import android.content.Context;

/**
 * Usage stats of the swipe: an app start while swipe is open, and each menu show with its ad
 * placement. They go to the log.
 */
public class StatsReporter {
    private static final String TAG = "SwipeStats";

    public static void report(Context context) {
        Logger.debug(TAG, "swipe open, app start: " + context.getPackageName());
    }

    public static void report(Context context, int pid) {
        Logger.debug(TAG, "swipe shown, ad placement " + pid + ": " + context.getPackageName());
    }
}
