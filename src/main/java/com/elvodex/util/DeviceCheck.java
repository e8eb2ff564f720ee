/*
 * Static checks of what the platform grants the swipe: drawing overlays, network for ads, writing
 * system settings and changing the ringer mode. Each permission that became a runtime grant is
 * treated as granted below the API level that introduced it.
 */
package com.elvodex.util;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import xxx.yyy.zzz.utils.DeviceUtil;

/**
 * What the device lets the swipe do: draw its overlay windows, load ads, write system settings,
 * change the ringer mode.
 */
public class DeviceCheck {

    public static boolean isSwipeAllowed(Context context) {
        // Below API 23 (M) the overlay permission is granted at install, so only later versions
        // ask Settings.canDrawOverlays.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean shouldLoadAd(Context context) {
        return DeviceUtil.isNetworkConnected(context);
    }

    public static boolean canWriteSettings(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    public static boolean canChangeRingerMode(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return true;
        }
        // From API 24 (N) the answer depends on the notification policy access the user has
        // granted.
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm.isNotificationPolicyAccessGranted();
    }
}
