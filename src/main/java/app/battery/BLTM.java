package app.battery;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import xxx.yyy.zzz.SuperApplication;

/**
 * Remaining battery time for three uses (standby, Wi-Fi browsing, video), from the current level:
 * a full battery lasts FULL_*_MINUTES, and the time left scales with the level.
 */
public class BLTM {

    static final int FULL_STANDBY_MINUTES = 48 * 60;
    static final int FULL_WIFI_MINUTES = 12 * 60;
    static final int FULL_VIDEO_MINUTES = 10 * 60;

    private static BLTM instance;

    private final BDB standbyBean = new BDB();
    private final BDB wifiBean = new BDB();
    private final BDB videoBean = new BDB();

    public static synchronized BLTM getInstance() {
        if (instance == null) {
            instance = new BLTM();
        }
        return instance;
    }

    /**
     * Reads the battery level again and recomputes the three times. An unknown level counts as empty.
     */
    public void updateData() {
        Intent battery = SuperApplication.getInstance()
                .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        float fraction = level < 0 || scale <= 0 ? 0f : Math.min(1f, (float) level / scale);

        standbyBean.setMinutes(Math.round(FULL_STANDBY_MINUTES * fraction));
        wifiBean.setMinutes(Math.round(FULL_WIFI_MINUTES * fraction));
        videoBean.setMinutes(Math.round(FULL_VIDEO_MINUTES * fraction));
    }

    public BDB getStandbyBean() {
        return standbyBean;
    }

    public BDB getWifiBean() {
        return wifiBean;
    }

    public BDB getVideoBean() {
        return videoBean;
    }
}
