package com.elvodex.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvodex.SwipeMgr;

/**
 * Registered while the menu shows: the screen going off closes the menu.
 */
public class ScreenOffReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            SwipeMgr.getInstance().closeMenu(true);
        }
    }
}
