package com.elvodex.command;

import android.content.Context;
import android.content.Intent;

import com.elvodex.SwipeMgr;
import com.elvodex.util.SystemCheck;

/**
 * Stateable
 */

public abstract class BaseCommand {
    public boolean enabled;
    /**
     * Computed once, when the class is first loaded, so SwipeMgr's context must be ready by then.
     */
    public static final int SWIPE_MODE_LOW =    SystemCheck.useExtendedModes(SwipeMgr.getInstance()
            .getContext()) ?6: 2;
    public static final int SWIPE_MODE_HIGH =SystemCheck.useExtendedModes(SwipeMgr.getInstance()
            .getContext()) ?7: 6;


    protected boolean available = false;
    public CommandListener listener;
    protected Context context;

    public BaseCommand(Context context) {
        // The application context is kept because commands may outlive the caller's context.
        this.context = context.getApplicationContext();
    }

    public void register(CommandListener c) {
    }

    /**
     * Undoes register(): subclasses drop their receivers and observers, so none pile up.
     */
    public void unregister() {
        listener = null;
    }

    /**
     * Re-reads the state into enabled; the receivers and observers call it before they report.
     */
    public boolean updateState() {
        return isEnabled();
    }

    /**
     * Where the platform refuses a change: closes the menu and opens the settings screen of
     * action, as WifiCommand's fallback does.
     */
    protected void openSettings(String action) {
        SwipeMgr.getInstance().closeMenu(true);
        Intent intent = new Intent(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setState(int state) {
        // Any nonzero value enables; only 0 disables.
        setEnabled(state != 0);
    }

    public int queryState() {
        return getState();
    }

    public abstract void setEnabled(boolean state);

    public int getState() {
        // Called so subclasses that cache the result in enabled refresh it before it is read.
        isEnabled();
        return enabled ? 1 : 0;
    }

    public abstract boolean isEnabled();

    public int mapValue(int value) {
        return value;
    }

    public abstract String getName();

    public abstract void toggle();
}
