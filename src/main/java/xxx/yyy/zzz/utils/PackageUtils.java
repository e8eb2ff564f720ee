package xxx.yyy.zzz.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import xxx.yyy.zzz.activity.BKActivity;

public class PackageUtils {

    /**
     * True when a process named exactly pkg (the package's main process) is running.
     */
    public static boolean isAlive(Context context, String pkg) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (pkg.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Brings up the package's main process by starting its blank BKActivity, which finishes at
     * once. newTask is needed when context is not an activity.
     */
    public static void makeAlive(Context context, String pkg, boolean newTask) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, BKActivity.class.getName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
