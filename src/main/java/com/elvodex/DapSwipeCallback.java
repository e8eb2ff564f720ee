package com.elvodex;

import android.widget.FrameLayout;

/**
 * The app's hook into the menu's ad column: it may fill the column, or return false to cancel the
 * show.
 */
public interface DapSwipeCallback {
    boolean onAdShown(FrameLayout adColumn);
}
