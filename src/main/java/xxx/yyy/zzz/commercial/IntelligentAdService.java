package xxx.yyy.zzz.commercial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import xxx.yyy.zzz.SuperApplication;
import xxx.yyy.zzz.activity.BRemainActivity;
import xxx.yyy.zzz.activity.BSaveActivity;

/**
 * Shows the charging popups: BSaveActivity when charging starts and BRemainActivity (the
 * remaining time) when it ends, each unless it is already showing. initialize() may be called
 * more than once; the Application listens only once.
 */
public class IntelligentAdService {

    private static Context sListening;

    public static synchronized void initialize() {
        Context app = SuperApplication.getInstance();
        if (sListening == app) {
            return;
        }
        sListening = app;
        BroadcastReceiver powerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()) && !BSaveActivity.sAlive) {
                    showPopup(context, BSaveActivity.class);
                } else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction()) && !BRemainActivity.sAlive) {
                    showPopup(context, BRemainActivity.class);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        app.registerReceiver(powerReceiver, filter);
    }

    private static void showPopup(Context context, Class<?> popup) {
        Intent intent = new Intent(context, popup);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
