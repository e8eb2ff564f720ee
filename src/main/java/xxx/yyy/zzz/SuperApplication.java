package xxx.yyy.zzz;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import xxx.yyy.zzz.broadcast.App1Unins12Receiver;
import xxx.yyy.zzz.broadcast.PowerC0Receiver;
import xxx.yyy.zzz.broadcast.ScreenStatusReceiver;
import xxx.yyy.zzz.commercial.IntelligentAdService;
import xxx.yyy.zzz.keepalive.ActivityKeepAliveManager;
import xxx.yyy.zzz.keepalive.JSdu0456Service;
import xxx.yyy.zzz.keepalive.K127Service;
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
            startService(new Intent(this, K127Service.class));
        } catch (IllegalStateException e) {
            // Android 8+ refuses background starts; the job below still wakes the app.
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.schedule(new JobInfo.Builder(KEEP_ALIVE_JOB_ID, new ComponentName(this, JSdu0456Service.class))
                    .setPeriodic(15 * 60 * 1000L)
                    .build());
        }
        registerReceiver(new PowerC0Receiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        IntentFilter packages = new IntentFilter();
        packages.addAction(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addAction(Intent.ACTION_PACKAGE_REPLACED);
        packages.addDataScheme("package");
        registerReceiver(new App1Unins12Receiver(), packages);
        IntelligentAdService.initialize();
    }
}
