/*
 * Converts dp to pixels and measures the straight-line distance between two points.
 */
package com.elvodex;

import android.content.Context;

/**
 * Small helpers for the edge strips.
 */
public class LazySwipeUtils {

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before truncating rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5, so
        // 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int distance(int x1, int y1, int x2, int y2) {
        return (int) Math.sqrt((double) (x2 - x1) * (x2 - x1) + (double) (y2 - y1) * (y2 - y1));
    }
}
