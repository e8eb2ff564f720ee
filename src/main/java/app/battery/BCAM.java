package app.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Charging state, read from the last battery broadcast the system keeps.
 */
public class BCAM {

    private static BCAM instance;
    private final Context context;

    private BCAM(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BCAM getInstance(Context context) {
        if (instance == null) {
            instance = new BCAM(context);
        }
        return instance;
    }

    /**
     * True while charging or full on the charger, false otherwise or when no battery state is known.
     */
    public boolean isCharging() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}
