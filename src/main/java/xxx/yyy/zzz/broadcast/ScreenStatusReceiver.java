/*
 * A process-wide singleton that tracks screen lock and flip-cover state from system and vendor
 * broadcasts. The first getInstance call builds it and registers one receiver for the screen and
 * cover actions, plus a separate home-key receiver, on the application context. Each broadcast is
 * handed to Async's queue as a runnable. That runnable updates screenLocked or coverOpen, posts
 * screen events on EventBus and, on screen off, starts KAScreenActivity. Callers read the state
 * through isCoverOpen and isScreenLocked.
 */
package xxx.yyy.zzz.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicBoolean;

import xxx.yyy.zzz.SuperApplication;
import xxx.yyy.zzz.activity.KAScreenActivity;
import xxx.yyy.zzz.async.Async;
import app.battery.BCAM;
import xxx.yyy.zzz.broadcast.event.OnScreenOffEvent;
import xxx.yyy.zzz.broadcast.event.OnScreenOnEvent;
import xxx.yyy.zzz.broadcast.event.OnUserPresentEvent;
import xxx.yyy.zzz.commercial.ServerConfigController;
import xxx.yyy.zzz.logger.DebugUtil;
import xxx.yyy.zzz.manager.LocalzzzStorageManager;
import xxx.yyy.zzz.utils.DeviceUtil;

public class ScreenStatusReceiver {

    /**
     * Created on the first getInstance call and then returned every time, so the receivers are
     * registered once.
     */
    private static ScreenStatusReceiver instance;
    private Context context;
    /**
     * Starts true and changes only when a cover broadcast arrives, so devices that never send one
     * always report open.
     */
    private boolean coverOpen;
    private boolean userPresent;

    /**
     * Atomic because the queued runnable writes it while isScreenLocked may be called from other
     * threads; starts false.
     */
    private AtomicBoolean screenLocked ;
    private ScreenStatusReceiver(){
        // Uses the application instance, so the registered receivers are not tied to any
        // activity's lifecycle.
        context = SuperApplication.getInstance();
        coverOpen = true;
        userPresent = false;
        screenLocked = new AtomicBoolean();
        // Registration comes last, after every field is set, because a broadcast may be delivered
        // as soon as it returns.
        registerReceivers();
    }

    public static ScreenStatusReceiver getInstance(){
        if(instance != null){
            return instance;
        }
        instance = new ScreenStatusReceiver();
        return instance;
    }

    /**
     * Returns the value from the last cover broadcast, or true if none has come yet.
     */
    public boolean isCoverOpen(){
        return coverOpen;
    }

    /**
     * True from screen off until user present, and false before the first screen off.
     */
    public boolean isScreenLocked(){
        return screenLocked.get();
    }

    private void registerReceivers(){
        IntentFilter screenStatusIF = new IntentFilter();
        screenStatusIF.addAction(Intent.ACTION_SCREEN_ON);
        screenStatusIF.addAction(Intent.ACTION_SCREEN_OFF);
        screenStatusIF.addAction(Intent.ACTION_USER_PRESENT);
        screenStatusIF.addAction("com.samsung.cover.OPEN");
        screenStatusIF.addAction("com.samsung.ssrm.COVER_OPEN");
        screenStatusIF.addAction("com.huawei.android.cover.STATE");
        screenStatusIF.addAction( "com.lge.android.intent.action.ACCESSORY_COVER_EVENT");
        // The cover actions share one filter with the screen actions, so all of them go through
        // the same queued runnable.
        // The cover actions come from other apps: Android 14 refuses such a receiver unless it is marked exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(screenReceiver,screenStatusIF, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(screenReceiver,screenStatusIF);
        }

        HomeKeyBroadcastReceiver homeKeyBroadcastReceiver = new HomeKeyBroadcastReceiver();
        context.registerReceiver(homeKeyBroadcastReceiver,HomeKeyBroadcastReceiver.getHomeWatcherFilter());
    }

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context,final Intent receivedIntent){
            // onReceive only queues the work, so the runnable reads receivedIntent later (hence
            // final) and broadcasts are handled in queue order.
            Async.scheduleInQueue(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String action = receivedIntent.getAction();
                                // Screen on only posts an event; the lock flag changes only on
                                // USER_PRESENT and SCREEN_OFF.
                                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                                    EventBus.getDefault().post(new OnScreenOnEvent());
                                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                                    screenLocked.set(false);
                                    EventBus.getDefault().post(new OnUserPresentEvent());
                                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                                    screenLocked.set(true);
                                    EventBus.getDefault().post(new OnScreenOffEvent());

                                    Intent activityIntent = new Intent(SuperApplication.getInstance(), KAScreenActivity.class);
                                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is
                                    // started from a non-activity context.
                                    activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    SuperApplication.getInstance().startActivity(activityIntent);

                                    // charging, not in a call, and more than 15 seconds since the stored "qcet" time
                                    if (BCAM.getInstance(ScreenStatusReceiver.this.context).isCharging()
                                            && !DeviceUtil.isCalling()
                                            && System.currentTimeMillis() - LocalzzzStorageManager.getLong("qcet", 0L) > 15_000L) {
                                        ServerConfigController.getController();
                                        ServerConfigController.getServerConfig("smlcstw", DebugUtil.DEBUG).booleanValue();
                                    }
                                } else if (action.equals("com.samsung.cover.OPEN")) {
                                    // Samsung and Huawei covers send a boolean "coverOpen" extra;
                                    // a missing extra counts as closed.
                                    coverOpen = receivedIntent.getBooleanExtra("coverOpen", false);
                                } else if (action.equals("com.samsung.ssrm.COVER_OPEN")) {
                                    coverOpen = receivedIntent.getBooleanExtra("coverOpen", false);
                                } else if (action.equals("com.huawei.android.cover.STATE")) {
                                    coverOpen = receivedIntent.getBooleanExtra("coverOpen", false);
                                } else if (action.equals("com.lge.android.intent.action.ACCESSORY_COVER_EVENT")) {
                                    // The LG cover state means open only when it is 0, and a
                                    // missing extra defaults to 0, so it reads as open.
                                    boolean open = receivedIntent.getIntExtra("com.lge.intent.extra.ACCESSORY_COVER_STATE", 0x0) == 0x0;
                                    coverOpen = open;
                                }
                            } catch (Exception ignored) {

                            }
                        }
                    });

        }

    };

}
