/*
 * Tracks airplane mode through the global AIRPLANE_MODE_ON setting and a content observer. Each
 * isEnabled call rereads the setting into the cached enabled flag. setEnabled ignores its argument
 * and always opens the airplane mode settings screen. toggle passes setState the opposite of the
 * current mode: 0 when on, 1 when off.
 */
package com.elvodex.command;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;

import unnamed.AirplaneModeObserver;

/**
 * Airplane mode. Apps can't switch it (API 17 on), so a change opens its settings screen.
 */
public class AirplaneCommand extends BaseCommand {
    private ContentResolver resolver;
    private AirplaneModeObserver observer;

    public AirplaneCommand(Context context) {
        super(context);
        this.resolver = this.context.getContentResolver();
        // new Handler() binds to the constructing thread's looper, so the constructor must run on
        // a looper thread such as the main thread.
        this.observer = new AirplaneModeObserver(this, new Handler());
    }

    public static ContentResolver contentResolverOf(AirplaneCommand command) {
        return command.resolver;
    }

    @Override
    public void register(CommandListener callback) {
        this.listener = callback;
        observer.registerObserver();
    }

    @Override
    public void unregister() {
        // The observer is removed before the base unregister runs.
        resolver.unregisterContentObserver(observer);
        super.unregister();
    }

    @Override
    public void toggle() {
        setState(isEnabled() ? 0 : 1);
    }

    @Override
    public void setEnabled(boolean state) {
        openSettings(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
    }

    @Override
    public boolean isEnabled() {
        // A missing value defaults to 0, so it counts as off.
        enabled = Settings.Global.getInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
        return enabled;
    }

    @Override
    public String getName() {
        return "airplane_mode";
    }
}
