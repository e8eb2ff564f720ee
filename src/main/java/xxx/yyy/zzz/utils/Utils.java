package xxx.yyy.zzz.utils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Random;

import xxx.yyy.zzz.SuperApplication;

public class Utils {
    private static final Random sRandom = new Random();

    /**
     * Lays the window out under a transparent status bar, and gives the placeholder view the
     * status bar's height so the content starts below it.
     */
    public static void setStatusBar(Window window, View statusBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (statusBar != null) {
            statusBar.getLayoutParams().height = DeviceUtil.getStatusBarHeight(window.getContext());
            statusBar.requestLayout();
        }
    }

    /**
     * As setStatusBar, with dark status bar icons (from Android 6.0) for light popups.
     */
    public static void setStatusBarDark(Window window, View statusBar) {
        setStatusBar(window, statusBar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * True with the given chance in percent: 0 never, 100 always.
     */
    public static boolean isRandomHit(int percent) {
        return sRandom.nextInt(100) < percent;
    }

    /**
     * "MAIN" gives the app's launcher activity; other keys give null.
     */
    public static Class getActivityClazz(String key) {
        if (!"MAIN".equals(key)) {
            return null;
        }
        SuperApplication app = SuperApplication.getInstance();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            return launch == null ? null : Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Sets the overlay window type the running Android accepts and returns the same params.
     */
    public static WindowManager.LayoutParams resetViewType(WindowManager.LayoutParams params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        return params;
    }
}
