/*
 * Wraps the default BluetoothAdapter as a two-state command. isEnabled reads the adapter state,
 * caches it and sets enabled, and toggle flips that fresh reading through setState and setEnabled.
 * register listens for ACTION_STATE_CHANGED broadcasts through a BluetoothStateReceiver built with
 * this command. When the device has no adapter, available stays false, and register, setEnabled
 * and isEnabled then do nothing or report off.
 */
package com.elvodex.command;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.provider.Settings;

import unnamed.BluetoothStateReceiver;

/**
 * Bluetooth manager
 *
 **/
public class BluetoothCommand extends BaseCommand {
    private BroadcastReceiver stateReceiver = new BluetoothStateReceiver(this);
    private BluetoothAdapter adapter;
    private int state;

    public BluetoothCommand(Context context) {
        super(context);
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on devices without Bluetooth; available then stays false,
        // so register never sets listener and unregister never unregisters the receiver.
        this.available = adapter != null;
    }

    public static int bluetoothStateOf(BluetoothCommand command) {
        return command.state;
    }

    @Override
    public void toggle() {
        setState(isEnabled() ? 0 : 1);
    }

    @Override
    public void register(CommandListener commandListener) {
        if (!available)
            return;
        this.listener = commandListener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(stateReceiver, filter);
    }

    @Override
    public void unregister() {
        // The receiver is registered only if register() ran, and unregistering one that never was
        // would throw IllegalArgumentException.
        if (listener != null)
            context.unregisterReceiver(stateReceiver);
        super.unregister();
    }

    @Override
    public void setEnabled(boolean state) {
        if (!available)
            return;
        // From API 33 the adapter refuses apps (false), and from API 31 it throws without the
        // run-time Bluetooth permission: its settings screen opens instead.
        try {
            if (state ? adapter.enable() : adapter.disable())
                return;
        } catch (SecurityException e) {
        }
        openSettings(Settings.ACTION_BLUETOOTH_SETTINGS);
    }

    @Override
    public boolean isEnabled() {
        if (!available)
            return false;

        // Cached here so bluetoothStateOf() can return the last state read.
        state = adapter.getState();
        // TURNING_ON already counts as on and TURNING_OFF as off, so a toggle during a transition
        // follows the state being reached.
        enabled = state == BluetoothAdapter.STATE_ON
                || state == BluetoothAdapter.STATE_TURNING_ON;
        return enabled;
    }

    @Override
    public String getName() {
        return "bluetooth";
    }

    @Override
    public String toString() {
        return "BluetoothCommand ";
    }
}
