package xxx.yyy.zzz.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import de.greenrobot.event.EventBus;

import xxx.yyy.zzz.broadcast.event.OnHomeKeyPressed;

/**
 * The system closes its dialogs when the home or recent-apps key is pressed; the "reason" extra
 * tells which. Home posts OnHomeKeyPressed, recent apps posts it with contextmenu set.
 */
public class HomeKeyBroadcastReceiver extends BroadcastReceiver {

    private static final String REASON = "reason";
    private static final String REASON_HOME_KEY = "homekey";
    private static final String REASON_RECENT_APPS = "recentapps";

    public static IntentFilter getHomeWatcherFilter() {
        return new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra(REASON);
        if (REASON_HOME_KEY.equals(reason)) {
            EventBus.getDefault().post(new OnHomeKeyPressed());
        } else if (REASON_RECENT_APPS.equals(reason)) {
            EventBus.getDefault().post(new OnHomeKeyPressed().setContextmenu(true));
        }
    }
}
