package com.elvodex;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.elvodex.data.SwipeSettings;
import com.elvodex.util.InstalledAppCache;
import com.elvodex.util.DeviceCheck;
import com.elvodex.util.AdConfig;
import com.elvodex.util.InCallChecker;
import com.elvodex.util.PhoneStateReceiver;
import com.elvodex.util.ScreenOffReceiver;
import com.elvodex.util.StatsReporter;
import com.elvodex.util.SwipeConfig;
import com.elvodex.ui.MenuSide;

import unnamed.SetSwipeOpenTask;
import unnamed.RefreshRunnable;

/**
 * Process-wide entry point. onAppStart must run before getInstance. The screen-off and phone-state
 * receivers are registered only while the swipe is shown, and swipeRegistered pairs each register
 * with one unregister.
 */
public class SwipeMgr {
    private static SwipeMgr instance;

    private Handler handler;
    private ScreenOffReceiver screenOffReceiver;
    private PhoneStateReceiver phoneStateReceiver;

    private IntentFilter screenOffFilter;
    private IntentFilter phoneStateFilter;
    private FullScreenWindowManager controller;

    private Context context;
    private SwipeConfig prefs;
    private boolean swipeRegistered;

    private SwipeMgr(Application application) {
        context = application.getApplicationContext();
        prefs = SwipeConfig.getInstance(application);
        controller = SwipeController.getSwipeController(application);
        // The handler is bound to the main looper, so posted tasks touch windows on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        InstalledAppCache.getInstance(application).start();

        screenOffReceiver = new ScreenOffReceiver();
        phoneStateReceiver = new PhoneStateReceiver();
        screenOffFilter = new IntentFilter("android.intent.action.SCREEN_OFF");
        phoneStateFilter = new IntentFilter("android.intent.action.PHONE_STATE");
    }

    public static FullScreenWindowManager controllerOf(SwipeMgr mgr) {
        return mgr.controller;
    }

    public static SwipeMgr getInstance() {
        if (instance == null) {
            throw new RuntimeException("Swipe not started, call onAppStart(Application) to start");
        } else {
            return instance;
        }
    }

    /**
     * Later calls do not rebuild the instance, but stats are reported on every call while swipe is
     * open.
     */
    public static void onAppStart(Application application) {
        if (instance != null) {
            if (SwipeConfig.getInstance().isSwipeOpen()) {
                StatsReporter.report(application.getApplicationContext());
            }
        } else {
            instance = new SwipeMgr(application);
            SwipeSettings.init(application);
            if (SwipeConfig.getInstance().isSwipeOpen()) {
                StatsReporter.report(application.getApplicationContext());
            }
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Thanks to short-circuit order, showView is only tried when swipe is open and enabled.
     * Receivers are registered once, even if showView succeeds repeatedly.
     */
    public void openMenu(MenuSide side) {
        if (prefs.isSwipeOpen() && isSwipeEnable() && controller.showView(side) && !swipeRegistered) {
            context.registerReceiver(screenOffReceiver, screenOffFilter);
            context.registerReceiver(phoneStateReceiver, phoneStateFilter);
            swipeRegistered = true;
        }
    }

    public void postDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    public void closeMenu(boolean restoreTriggers) {
        // removeView always runs. The receivers are unregistered only if they were registered.
        if (controller.removeView(restoreTriggers) && swipeRegistered) {
            context.unregisterReceiver(screenOffReceiver);
            context.unregisterReceiver(phoneStateReceiver);
            swipeRegistered = false;
        }
    }

    public void postInit() {
        handler.post(new RefreshRunnable(this));
    }

    public void postSetOpen(boolean open) {
        handler.post(new SetSwipeOpenTask(this, open));
    }

    public void refreshSwipe() {
        if (isSwipeActive()) {
            controller.reloadMenu();
        }
    }

    public void collapseSwipe() {
        if (isSwipeActive()) {
            controller.collapseMenu();
        }
    }

    public boolean isSwipeActive() {
        return controller != null ? controller.isShowing() : false;
    }

    public boolean isSwipeEnable() {
        // False below API 11, during a call, or when the manufacturer string contains "Xiaomi".
        return Build.VERSION.SDK_INT < 11 ? false : (InCallChecker.isInCall(context) || Build.MANUFACTURER.contains("Xiaomi") ? false : true);
    }

    public void setAdSid(int sid) {
        AdConfig.PID = sid;
    }

    /**
     * Turning swipe off always succeeds and takes the strips down. Turning it on needs
     * isSwipeEnable and DeviceCheck; the strips are then shown, and the guide once (its flag is
     * cleared).
     */
    public boolean setSwipeOpen(boolean open) {
        if (!open) {
            SwipeSettings.getInstance().setSwipeOpen(open);
            // Turning off also takes the edge strips down.
            controller.removeTriggerViews();
            return true;
        } else {
            if (isSwipeEnable()) {
                if (DeviceCheck.isSwipeAllowed(context)) {
                    SwipeSettings.getInstance().setSwipeOpen(open);
                    controller.showTriggerViews(false);
                    if (SwipeConfig.getInstance().isGuideNeeded()) {
                        controller.showGuide();
                        SwipeConfig.getInstance().setGuideNeeded(false);
                    }
                    return true;
                }
            }

            return false;
        }
    }

    public void showGuide() {
        if (DeviceCheck.isSwipeAllowed(context))
            if (SwipeConfig.getInstance().isSwipeOpen()) {
                controller.showGuide();
            }
    }
}
