package com.elvodex;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.elvodex.ui.SlideMenuView;
import com.elvodex.ui.SwipeMainLayout;

import com.elvodex.data.SwipeSettings;
import com.elvodex.util.SwipeConfig;
import com.elvodex.util.InstalledAppCache;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import xxx.yyy.zzz.SuperApplication;

/**
 * The app as a user who granted the overlay permission starts it. The swipe's singletons live as
 * long as the test JVM, so they are dropped first: each test starts the swipe afresh.
 */
public class SwipeTestApp extends SuperApplication {

    @Override
    public void onCreate() {
        for (Class<?> c : new Class<?>[] {SwipeMgr.class, SwipeController.class, SwipeConfig.class,
                SwipeSettings.class, InstalledAppCache.class}) {
            try {
                Field f = c.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        ShadowSettings.setCanDrawOverlays(true);
        super.onCreate();
    }

    /** The views of the app's windows of a class. */
    public <T extends View> List<T> windows(Class<T> type) {
        ShadowWindowManagerImpl wm = Shadow.extract(getSystemService(WINDOW_SERVICE));
        List<T> found = new ArrayList<T>();
        for (View v : wm.getViews()) {
            if (type.isInstance(v)) {
                found.add(type.cast(v));
            }
        }
        return found;
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The first edge strip on a side. */
    public TriggerView strip(boolean left) {
        for (TriggerView v : windows(TriggerView.class)) {
            if (((v.getWindowLayoutParams().gravity & Gravity.LEFT) == Gravity.LEFT) == left) {
                return v;
            }
        }
        throw new AssertionError("no strip");
    }

    /** A fast fling inward on a strip. */
    public static void fling(TriggerView strip, boolean fromLeft) {
        long t = SystemClock.uptimeMillis();
        float x = fromLeft ? 2 : 478;
        float step = fromLeft ? 40 : -40;
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 600, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + step, 600, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + 2 * step, 600, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + 2 * step, 600, 0));
        idle(500);
    }

    /** A finger's tap at the centre of a view, given to its window as a touch on the screen. */
    public static void tap(View view) {
        View parent = (View) view.getParent();
        int[] at = new int[2];
        parent.getLocationInWindow(at);
        float x = at[0] + (view.getLeft() + view.getRight()) / 2f;
        float y = at[1] + (view.getTop() + view.getBottom()) / 2f;
        tap(view.getRootView(), x, y);
    }

    /** A finger's tap at a point of a window. */
    public static void tap(View window, float x, float y) {
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the menu from the left strips and returns its fan. */
    public SlideMenuView openMenu() {
        fling(strip(true), true);
        return (SlideMenuView) windows(SwipeMainLayout.class).get(0).findViewById(R.id.slide_menu_view);
    }

    /** Installs a launchable app. */
    public void installApp(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(getPackageManager()).addIntentFilterForActivity(main, filter);
    }
}
