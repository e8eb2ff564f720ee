/*
 * Turns Wi-Fi on and off through WifiManager and listens for WIFI_STATE_CHANGED_ACTION through a
 * WifiStateReceiver given this command, keeping the sticky intent returned at registration. Here
 * available means that direct switching still works. It starts true, and setEnabled clears it when
 * the platform refuses or throws; from then on, toggle opens the wireless settings screen instead.
 * Static accessors let other classes read and set the private fields.
 */
package com.elvodex.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.elvodex.SwipeMgr;

import unnamed.WifiStateReceiver;

/**
 * Wifi manager
 *
 **/
public class WifiCommand extends BaseCommand {
    private BroadcastReceiver receiver = new WifiStateReceiver(this);
    private boolean selfChange = true;
    private int wifiState;
    private Intent stickyIntent;
    private WifiManager wifiManager;

    public WifiCommand(Context context) {
        super(context);
        this.available = true;
        this.wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
    }

    public static Intent setLastIntent(WifiCommand command, Intent intent) {
        command.stickyIntent = intent;
        return intent;
    }

    public static boolean isSelfChange(WifiCommand command) {
        return command.selfChange;
    }

    public static boolean setSelfChange(WifiCommand command, boolean selfChange) {
        command.selfChange = selfChange;
        return selfChange;
    }

    public static Intent lastIntentOf(WifiCommand command) {
        return command.stickyIntent;
    }

    public static int wifiStateOf(WifiCommand command) {
        return command.wifiState;
    }

    @Override
    public void register(CommandListener callback) {
        this.listener = callback;
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // The returned sticky intent carries the Wi-Fi state as of registration, or is null when
        // none was broadcast.
        stickyIntent = context.registerReceiver(receiver, filter);
    }

    @Override
    public void unregister() {
        if (listener != null)
            context.unregisterReceiver(receiver);
        super.unregister();
    }

    @Override
    public void setEnabled(boolean enable) {
        if (!available)
            return;
        try {
            // From API 29 apps are refused (false), which counts as a failure too.
            available = wifiManager.setWifiEnabled(enable);
            // enabled records the requested state rather than a re-read one, and it is set even
            // when the call returned false.
            this.enabled = enable;
        } catch (Exception e) {
            // After a failure, toggles open the wireless settings screen instead.
            available = false;
        }

    }

    @Override
    public void toggle() {
        if (!available) {
            // The menu is closed before the settings screen is opened.
            SwipeMgr.getInstance().closeMenu(true);
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            setState(isEnabled() ? 0 : 1);
            // If setEnabled just cleared available, this second call takes the first branch and
            // opens the settings screen, so the recursion goes only one level deep.
            if (!available)
                toggle();
        }
    }

    @Override
    public boolean isEnabled() {
        wifiState = wifiManager.getWifiState();
        // ENABLING counts as on and DISABLING as off, and the raw state is kept for wifiStateOf.
        enabled = wifiState == WifiManager.WIFI_STATE_ENABLED
                || wifiState == WifiManager.WIFI_STATE_ENABLING;

        return enabled;
    }

    @Override
    public String getName() {
        return "wifi";
    }

    @Override
    public String toString() {
        return "WifiCommand";
    }
}
