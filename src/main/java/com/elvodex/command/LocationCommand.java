/*
 * Reports whether the GPS provider is on. While registered, it listens for the location providers'
 * change broadcast through a CommandReceiver. isEnabled rereads the provider on every call into
 * the cached enabled flag. setEnabled ignores its argument and always opens the location source
 * settings. toggle passes setState the opposite of the current state.
 */
package com.elvodex.command;

import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.provider.Settings;

import unnamed.CommandReceiver;

/**
 * Location (GPS). Apps can't switch it, so a change opens its settings screen; the providers'
 * change broadcast refreshes it.
 */
public class LocationCommand extends BaseCommand {
    private CommandReceiver receiver = new CommandReceiver(this);
    private LocationManager locationManager;

    public LocationCommand(Context context) {
        super(context);
        // The service lookup may return null, which isEnabled treats as off.
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void register(CommandListener callback) {
        this.listener = callback;
        context.registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    @Override
    public void unregister() {
        // A non-null listener here stands for an earlier register call. unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered.
        if (listener != null)
            context.unregisterReceiver(receiver);
        super.unregister();
    }

    @Override
    public void toggle() {
        setState(isEnabled() ? 0 : 1);
    }

    @Override
    public void setEnabled(boolean state) {
        openSettings(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    @Override
    public boolean isEnabled() {
        // With no manager, location counts as off.
        enabled = locationManager != null
                && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return enabled;
    }

    @Override
    public String getName() {
        return "gps";
    }
}
