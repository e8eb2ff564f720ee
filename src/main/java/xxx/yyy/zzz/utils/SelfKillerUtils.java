package xxx.yyy.zzz.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import xxx.yyy.zzz.SuperApplication;
import xxx.yyy.zzz.keepalive.BCReceiver;

public class SelfKillerUtils {
    public static void tryKillProcess() {
        AlarmManager alarmManager = (AlarmManager) SuperApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        // BCReceiver lives in the main process, so its broadcast starts the app again.
        Intent intent = new Intent(SuperApplication.getInstance(), BCReceiver.class);
        PendingIntent restartIntent = PendingIntent.getBroadcast(SuperApplication.getInstance(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // schedule the broadcast 3 seconds from now, then kill the process
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3 * 1000, restartIntent);
        // This must come after alarmManager.set, because nothing after this line runs. The alarm
        // belongs to the system, so it still fires after this process dies.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
