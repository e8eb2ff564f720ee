package com.elvodex.util;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;

/**
 * Platform traits the sound tool depends on.
 */
public class SystemCheck {

    /** The vibrate ringer modes are offered only when the device can vibrate. */
    public static boolean useExtendedModes(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        return vibrator != null && vibrator.hasVibrator();
    }

    /** From API 23 vibrate-while-ringing is the system setting VIBRATE_WHEN_RINGING. */
    public static boolean requiresVibrateWhenRinging() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
