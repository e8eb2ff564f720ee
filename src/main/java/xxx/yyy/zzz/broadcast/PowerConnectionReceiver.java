/*
 * Keeps a static flag saying whether the last battery broadcast reported the device as charging or
 * full; it stays false until a broadcast arrives.
 */
package xxx.yyy.zzz.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class PowerConnectionReceiver extends BroadcastReceiver {
    public static boolean isCharging = false;

    @Override
    public void onReceive(Context context, Intent batteryStatus) {
        // A missing status reads as -1, which counts as not charging.
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
    }
}
