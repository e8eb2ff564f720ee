package com.elvodex.command;

import android.content.ContentQueryMap;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.Settings;

import unnamed.SimDataObserver;
import unnamed.StateObserver;

/**
 * Mobile data of the SIM. Apps can't switch it, so a change opens the mobile network settings.
 * MTK dual-SIM phones name the data SIM in the system key gprs_connection_sim_setting (0: none);
 * other phones keep the global key mobile_data.
 */
public class SimCommand extends BaseCommand {
    private static final String SIM_SETTING = "gprs_connection_sim_setting";
    private static final String MOBILE_DATA = "mobile_data";

    private ContentResolver resolver;
    private SimDataObserver observer;
    private StateObserver stateObserver = new StateObserver(this, null);
    private ContentQueryMap dataMap;

    public SimCommand(Context context) {
        super(context);
        this.resolver = this.context.getContentResolver();
        this.observer = new SimDataObserver(this, new Handler());
    }

    public static ContentResolver contentResolverOf(SimCommand command) {
        return command.resolver;
    }

    @Override
    public void register(CommandListener callback) {
        this.listener = callback;
        observer.registerObserver();
        // The global row is watched through a live query where the settings provider answers one.
        Cursor cursor = resolver.query(Settings.Global.CONTENT_URI, null,
                Settings.NameValueTable.NAME + "=?", new String[]{MOBILE_DATA}, null);
        if (cursor != null) {
            dataMap = new ContentQueryMap(cursor, Settings.NameValueTable.NAME, true, null);
            dataMap.addObserver(stateObserver);
        }
    }

    @Override
    public void unregister() {
        resolver.unregisterContentObserver(observer);
        if (dataMap != null) {
            dataMap.deleteObserver(stateObserver);
            dataMap.close();
            dataMap = null;
        }
        super.unregister();
    }

    @Override
    public void toggle() {
        setState(isEnabled() ? 0 : 1);
    }

    @Override
    public void setEnabled(boolean state) {
        openSettings(Settings.ACTION_DATA_ROAMING_SETTINGS);
    }

    @Override
    public boolean isEnabled() {
        long sim = Settings.System.getLong(resolver, SIM_SETTING, -1);
        enabled = sim < 0 ? Settings.Global.getInt(resolver, MOBILE_DATA, 0) == 1 : sim > 0;
        return enabled;
    }

    @Override
    public String getName() {
        return "sim_data";
    }
}
