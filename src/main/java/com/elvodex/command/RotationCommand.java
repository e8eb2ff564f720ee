/*
 * Reads and writes the system auto-rotate setting (ACCELEROMETER_ROTATION) as a two-state command,
 * and watches it through a RotationObserver so that changes made elsewhere can reach the listener
 * set in register.
 */
package com.elvodex.command;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;

import com.elvodex.util.DeviceCheck;

import unnamed.RotationObserver;

/**
 * Screen rotation manager
 *
 **/
public class RotationCommand extends BaseCommand {
    private ContentResolver resolver;
    private RotationObserver observer;

    public RotationCommand(Context context) {
        super(context);
        this.resolver = this.context.getContentResolver();
        // new Handler() binds to the Looper of the constructing thread, so this command must be
        // built on a thread that has one.
        this.observer = new RotationObserver(this, new Handler());
    }

    public static ContentResolver contentResolverOf(RotationCommand command) {
        return command.resolver;
    }

    @Override
    public void toggle() {
        setState(isEnabled() ? 0 : 1);
    }

    @Override
    public void register(CommandListener callback) {
        observer.registerObserver();
        this.listener = callback;
    }

    @Override
    public void unregister() {
        resolver.unregisterContentObserver(observer);
        super.unregister();
    }

    @Override
    public void setEnabled(boolean state) {
        // Without permission to write system settings the call does nothing, so the setting and
        // the reported state stay as they were.
        if (DeviceCheck.canWriteSettings(context)) {
            Settings.System.putInt(resolver,
                    Settings.System.ACCELEROMETER_ROTATION, state ? 1 : 0);
        }
    }

    @Override
    public boolean isEnabled() {
        // A missing setting defaults to 0 and reads as off.
        enabled = 1 == Settings.System.getInt(resolver,
                Settings.System.ACCELEROMETER_ROTATION, 0);
        return enabled;
    }

    @Override
    public String getName() {
        return "screen_rotation";
    }
}
