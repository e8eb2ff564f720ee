/*
 * Cycles the ringer through vibrate, normal and silent, keeping the current mode as 1, 2 or 3 in
 * mode rather than in the boolean enabled. isEnabled and setEnabled are therefore inert, and
 * setState, queryState and toggle carry the state. setState applies a ringer mode and then the
 * matching ringer vibration setting, while queryState first refreshes mode from AudioManager.
 * register listens for ringer-mode and vibrate-setting broadcasts through a VibrateModeReceiver
 * given this command, and the static accessors let other classes read and set its private fields.
 */
package com.elvodex.command;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.provider.Settings;

import com.elvodex.util.DeviceCheck;
import com.elvodex.util.SystemCheck;
import com.elvodex.util.Logger;

import unnamed.VibrateModeReceiver;

/**
 * Sound manager
 *
 **/
public class SoundCommand extends BaseCommand {
    // 1: vibrate, 2: normal, 3: silent
    private static final int[] MODES = {1, 2, 3};
    private BroadcastReceiver receiver = new VibrateModeReceiver(this);
    private boolean selfChange = true;
    private int mode;
    private AudioManager audioManager;
    private ContentResolver contentResolver;
    private Intent stickyIntent;

    public SoundCommand(Context context) {
        super(context);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        contentResolver = context.getContentResolver();
    }

    public static Intent setLastIntent(SoundCommand command, Intent intent) {
        command.stickyIntent = intent;
        return intent;
    }

    public static boolean isSelfChange(SoundCommand command) {
        return command.selfChange;
    }

    public static boolean setSelfChange(SoundCommand command, boolean selfChange) {
        command.selfChange = selfChange;
        return selfChange;
    }

    public static Intent lastIntentOf(SoundCommand command) {
        return command.stickyIntent;
    }

    public static void updateMode(SoundCommand command) {
        command.readRingerMode();
    }

    public static int modeOf(SoundCommand command) {
        return command.mode;
    }

    /**
     * Set the vibration mode
     *
     * @param enable whether the ringer vibrates
     */
    @SuppressWarnings("deprecation")
    private void setVibrate(boolean enable) {
        // Where SystemCheck.requiresVibrateWhenRinging holds, vibration is the
        // VIBRATE_WHEN_RINGING system setting, written only with settings-write permission and
        // with failures only logged; otherwise the deprecated AudioManager ringer vibrate setting
        // is used.
        if (SystemCheck.requiresVibrateWhenRinging()) {
            if (DeviceCheck.canWriteSettings(context)) {
                try {
                    Settings.System.putInt(contentResolver,
                            Settings.System.VIBRATE_WHEN_RINGING, enable ? 1 :
                                    0);
                } catch (Exception e) {
                    Logger.d("SwitchVibrateCommand", e.getMessage());
                }
            }

        } else {
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
                    enable ? AudioManager.VIBRATE_SETTING_ON :
                            AudioManager.VIBRATE_SETTING_OFF);
        }
    }

    private void readRingerMode() {
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                mode = 2;
                break;
            case AudioManager.RINGER_MODE_SILENT:
                mode = 3;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                mode = 1;
                break;
        }
    }
    @Override
    public void setState(int type) {
        // Without permission to change the ringer mode nothing is applied; a type outside 1 to 3
        // also returns before setVibrate, leaving both settings untouched.
        if (DeviceCheck.canChangeRingerMode(context)) {
            boolean vibrate = true;
            switch (type) {
                case 1:
                    audioManager
                            .setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    break;
                case 2:
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    break;
                case 3:
                    // Silent turns ringer vibration off; vibrate and normal both turn it on.
                    vibrate = false;
                    audioManager
                            .setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    break;
                default:
                    return;
            }
            setVibrate(vibrate);
        }
    }

    @Override
    public void register(CommandListener callback) {
        this.listener = callback;
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.VIBRATE_SETTING_CHANGED_ACTION);
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        // registerReceiver returns the current sticky broadcast matching the filter, or null, so
        // stickyIntent holds the ringer state as of registration.
        stickyIntent = context.registerReceiver(receiver, filter);
    }

    @Override
    public void unregister() {
        if (listener != null)
            context.unregisterReceiver(receiver);
        super.unregister();
    }

    @Override
    public boolean isEnabled() {
        // The three-valued sound state is read through queryState rather than this boolean.
        return false;
    }

    @Override
    public void setEnabled(boolean state) {
    }

    @Override
    public String getName() {
        return "sound";
    }

    @Override
    public void toggle() {
        // Starting from a value stored by readRingerMode: mode 2 (normal) becomes 3 % 3 = 0 and
        // sets MODES[0] = 1 (vibrate), 1 becomes index 2 (silent), and 3 becomes 4 % 3 = 1
        // (normal).
        ++mode;
        mode %= MODES.length;
        setState(MODES[mode]);
    }
    @Override
    public int queryState() {
        readRingerMode();
        return mode;
    }
}
