package xxx.yyy.zzz;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import xxx.yyy.zzz.broadcast.AppUninstallReceiver;
import xxx.yyy.zzz.broadcast.PowerConnectionReceiver;
import xxx.yyy.zzz.broadcast.ScreenStatusReceiver;
import xxx.yyy.zzz.commercial.IntelligentAdService;
import xxx.yyy.zzz.keepalive.ActivityKeepAliveManager;
import xxx.yyy.zzz.keepalive.KeepAliveJobService;
import xxx.yyy.zzz.keepalive.KeepAliveService;
import xxx.yyy.zzz.utils.ShellUtil;

import com.elvodex.SwipeController;
import com.elvodex.SwipeMgr;
import com.elvodex.util.SwipeConfig;

import xxx.yyy.zzz.constant.DappConstant;
import xxx.yyy.zzz.manager.SwipeAdManager;

/**
 * The app's Application (manifest android:name). The instance is set in attachBaseContext, before
 * any static initializer of the app can read it.
 */
public class SuperApplication extends Application {

    private static final int KEEP_ALIVE_JOB_ID = 1026;

    private static SuperApplication sInstance;

    public static SuperApplication getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Components in ":remote" start this Application too; the work below is the main process's.
        if (!ShellUtil.isMainProcess(this)) {
            return;
        }
        startKeepAlive();
        // The edge-swipe menu: started, given its ad placement, and opened (strips shown, the
        // guide once) unless the user turned it off.
        SwipeMgr.onAppStart(this);
        SwipeMgr.getInstance().setAdSid(DappConstant.SWIPE);
        SwipeController.getSwipeController(this).setDapSwipeCallback(new SwipeAdManager(this));
        if (SwipeConfig.getInstance().isSwipeOpen()) {
            SwipeMgr.getInstance().setSwipeOpen(true);
        }
    }

    /**
     * Screen watcher, keep-alive services and job, battery and package receivers, charging popups.
     */
    private void startKeepAlive() {
        ScreenStatusReceiver.getInstance();
        ActivityKeepAliveManager.getInstance();
        try {
            startService(new Intent(this, KeepAliveService.class));
        } catch (IllegalStateException e) {
            // Android 8+ refuses background starts; the job below still wakes the app.
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.schedule(new JobInfo.Builder(KEEP_ALIVE_JOB_ID, new ComponentName(this, KeepAliveJobService.class))
                    .setPeriodic(15 * 60 * 1000L)
                    .build());
        }
        registerReceiver(new PowerConnectionReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        IntentFilter packages = new IntentFilter();
        packages.addAction(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addAction(Intent.ACTION_PACKAGE_REPLACED);
        packages.addDataScheme("package");
        registerReceiver(new AppUninstallReceiver(), packages);
        IntelligentAdService.initialize();
    }
}
