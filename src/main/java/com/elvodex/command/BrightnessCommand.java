/*
 * Maps the brightness mode and level in system settings to one of four display states and writes a
 * chosen state back. readBrightness refreshes the cached brightness, enabled and displayState;
 * queryState, toggle and isEnabled call it first. getDisplayState and brightnessOf return the last
 * cached values without reading settings. setState writes the settings, then starts
 * BrightnessChangeActivity with the level as a 0 to 1 fraction.
 */
package com.elvodex.command;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import com.elvodex.BrightnessChangeActivity;
import com.elvodex.util.DeviceCheck;

import unnamed.BrightnessObserver;

/**
 * Screen brightness. Its display states, in turn: 0 automatic, then the manual levels low, medium
 * and high. enabled means automatic.
 */
public class BrightnessCommand extends BaseCommand {
    /**
     * Indexed by display state. Entry 0 stands for automatic and is never written as a level; the
     * others are 0 to 255 values.
     */
    private static final int[] LEVELS = {-1, 30, 102, 255};

    private ContentResolver resolver;
    private BrightnessObserver observer;
    private int brightness;
    private int displayState;

    public BrightnessCommand(Context context) {
        super(context);
        this.resolver = this.context.getContentResolver();
        this.observer = new BrightnessObserver(this, new Handler());
    }

    public static ContentResolver contentResolverOf(BrightnessCommand command) {
        return command.resolver;
    }

    public static void updateBrightness(BrightnessCommand command) {
        command.readBrightness();
    }

    public static int brightnessOf(BrightnessCommand command) {
        return command.brightness;
    }

    public int getDisplayState() {
        return displayState;
    }

    /**
     * A manual level shows as the first of LEVELS it doesn't exceed.
     */
    private void readBrightness() {
        // A missing level reads as 102, the medium entry.
        brightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, LEVELS[2]);
        // A missing mode counts as manual.
        enabled = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        displayState = 0;
        if (!enabled) {
            displayState = 1;
            // Worked cases: 80 starts at state 1, 80 > 30 moves to 2, 80 > 102 fails, so medium. 0
            // stays at low. 255 and anything above stops at state 3, the last index.
            while (displayState < LEVELS.length - 1 && brightness > LEVELS[displayState]) {
                displayState++;
            }
        }
    }

    @Override
    public void register(CommandListener callback) {
        this.listener = callback;
        observer.registerObservers();
    }

    @Override
    public void unregister() {
        resolver.unregisterContentObserver(observer);
        super.unregister();
    }

    /**
     * Writes the display state's mode and level, then shows it at once through
     * BrightnessChangeActivity's window. Without permission to write system settings nothing
     * happens.
     */
    @Override
    public void setState(int state) {
        // States outside 0 to 3 are ignored.
        if (state < 0 || state >= LEVELS.length || !DeviceCheck.canWriteSettings(context)) {
            return;
        }
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, state == 0
                ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // Automatic leaves the stored manual level as it was.
        if (state != 0) {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, LEVELS[state]);
        }
        Intent intent = new Intent(context, BrightnessChangeActivity.class);
        // State 2 sends 102 / 255 = 0.4. Automatic sends -1, the window's no-override value.
        intent.putExtra(BrightnessChangeActivity.EXTRA_BRIGHTNESS, state == 0 ? -1f : LEVELS[state] / 255f);
        // NEW_TASK because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int queryState() {
        readBrightness();
        return displayState;
    }

    @Override
    public void toggle() {
        readBrightness();
        // Steps through the states and wraps: from high, (3 + 1) % 4 = 0 gives automatic.
        setState((displayState + 1) % LEVELS.length);
    }

    @Override
    public void setEnabled(boolean state) {
        // true selects automatic; false selects the low manual level, state 1.
        setState(state ? 0 : 1);
    }

    @Override
    public boolean isEnabled() {
        readBrightness();
        return enabled;
    }

    @Override
    public String getName() {
        return "brightness";
    }
}
