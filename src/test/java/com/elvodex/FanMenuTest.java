/*
 * Robolectric tests of the three sectors of the fan menu, run on a fixed 411x731dp xxhdpi screen
 * so touch points computed from view sizes land on the same spots each run. Each test opens the
 * menu through SwipeTestApp.openMenu, which flings the left strip, then drives it with taps given
 * to the root window at a view's centre and advances the main looper with idle so delayed switches
 * and closes run. SlideMenuView's static accessors expose the sector windows (index 0 recent, 1
 * favourites, 2 tools), the corner icon view and the current index. A closed menu is detected
 * through SwipeMgr.isSwipeActive, and favourites are read back from SwipeConfig.
 */
package com.elvodex;

import static com.elvodex.SwipeTestApp.idle;
import static com.elvodex.SwipeTestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.elvodex.menu.item.AddFavoriteItem;
import com.elvodex.menu.item.FanMenuItem;
import com.elvodex.ui.CurveGridView;
import com.elvodex.ui.FavoritePickerActivity;
import com.elvodex.ui.SlideInstructView;
import com.elvodex.ui.SlideMenuView;
import com.elvodex.util.SwipeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.List;

/** The fan's sectors, recent apps and favourites, in the menu opened from a strip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SwipeTestApp.class, qualifiers = "w411dp-h731dp-xxhdpi")
public class FanMenuTest {
    private final SwipeTestApp app = (SwipeTestApp) RuntimeEnvironment.getApplication();

    /**
     * Returns the one visible sector window, or null if none is visible; the assert fails the test
     * as soon as a second visible window is found, so a half-finished switch that leaves two
     * windows showing is caught.
     */
    private static CurveGridView shown(SlideMenuView fan) {
        CurveGridView visible = null;
        for (CurveGridView w : SlideMenuView.getWindows(fan)) {
            if (w.getVisibility() == View.VISIBLE) {
                assertEquals(null, visible);
                visible = w;
            }
        }
        return visible;
    }

    /**
     * Each item's key is cast to String; in the recent and favourite sectors the asserts compare
     * these keys with package names.
     */
    private static List<String> keys(CurveGridView grid) {
        List<String> keys = new java.util.ArrayList<String>();
        for (FanMenuItem item : grid.getItems()) {
            keys.add((String) item.getKey());
        }
        return keys;
    }

    /** The activity started last. */
    private Intent lastStarted() {
        // Robolectric removes the intent it returns from its record and gives null when none is
        // left, so a second call does not see the same start again.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void cornerIconsMoveTheSelectionAndATapOnTheEmptyAreaCloses() {
        SlideMenuView fan = app.openMenu();
        CurveGridView[] windows = SlideMenuView.getWindows(fan);
        SlideInstructView instruct = SlideMenuView.getInstructView(fan);
        // The menu opens on the recent sector.
        assertEquals(windows[0], shown(fan));

        tap(instruct.findViewById(R.id.favorite_image));
        idle(500);
        // After the favourite icon the index is 1 and only window 1 is visible; each idle(500)
        // gives the switch time to finish before the check.
        assertEquals(1, SlideMenuView.getCurrentIndex(fan));
        assertEquals(windows[1], shown(fan));
        tap(instruct.findViewById(R.id.tools_image));
        idle(500);
        assertEquals(windows[2], shown(fan));
        tap(instruct.findViewById(R.id.recent_image));
        idle(500);
        assertEquals(windows[0], shown(fan));

        // A tap on the empty area, between the ad column and the fan, closes the menu.
        tap(fan.getRootView(), fan.getWidth() * 0.9f, fan.getHeight() * 0.55f);
        // The close is delayed, so 1500 ms are run before asserting the swipe is no longer active.
        idle(1500);
        assertFalse(SwipeMgr.getInstance().isSwipeActive());
    }

    @Test
    public void recentListsTheUsedAppsNewestFirstAndATapLaunchesOneAndCloses() {
        // Both apps get a launcher activity, so they can be started from the recent list.
        app.installApp("com.example.older", "Older");
        app.installApp("com.example.newer", "Newer");
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        // Both stats cover the same daily window; the older app was last used 50000 ms ago and the
        // newer 2000 ms ago, so sorting by last use puts the newer one first.
        usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.example.older").setFirstTimeStamp(now - 60000).setLastTimeStamp(now - 1000)
                .setLastTimeUsed(now - 50000).build());
        usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.example.newer").setFirstTimeStamp(now - 60000).setLastTimeStamp(now - 1000)
                .setLastTimeUsed(now - 2000).build());

        SlideMenuView fan = app.openMenu();
        CurveGridView recent = SlideMenuView.getWindows(fan)[0];
        assertEquals(java.util.Arrays.asList("com.example.newer", "com.example.older"), keys(recent));

        // Child 1 is the second item, the older app, so the started intent must name its package.
        tap(recent.getChildAt(1));
        assertEquals("com.example.older", lastStarted().getComponent().getPackageName());
        idle(1500);
        assertFalse(SwipeMgr.getInstance().isSwipeActive());
    }

    @Test
    public void favouritesAddThroughThePickerAndRemoveByBadgeOrTrashKeepingTheAddSlotUnderNine() {
        app.installApp("com.example.notes", "Notes");
        SlideMenuView fan = app.openMenu();
        CurveGridView favorites = SlideMenuView.getWindows(fan)[1];
        // With no favourites stored, the sector holds only the add slot.
        assertTrue(favorites.getItems().get(0) instanceof AddFavoriteItem);

        tap(SlideMenuView.getInstructView(fan).findViewById(R.id.favorite_image));
        idle(500);
        // The add slot is tapped only after switching to the favourites sector, and it starts the
        // picker activity.
        tap(favorites.getChildAt(0));
        Intent picker = lastStarted();
        assertEquals(FavoritePickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is built from the very intent the tap started, so any extras it carries reach
        // the activity.
        FavoritePickerActivity activity = Robolectric.buildActivity(FavoritePickerActivity.class, picker).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.favorite_picker_list);
        assertEquals("Notes", ((com.elvodex.adapter.EditAppItem) list.getAdapter().getItem(0)).label);
        // Picking a row stores the package in SwipeConfig and finishes the picker.
        shadowOf(list).performItemClick(0);
        assertTrue(activity.isFinishing());
        assertEquals(java.util.Arrays.asList("com.example.notes"), SwipeConfig.getInstance().getFavorites());
        idle(1500);

        // The favourites window fetched before is still used; these asserts hold only if reopening
        // the menu shows the new favourite in that same window.
        fan = app.openMenu();
        assertEquals("com.example.notes", keys(favorites).get(0));
        // The long press shows the delete badge that the next click uses; removing the last
        // favourite leaves the add slot alone.
        favorites.getChildAt(0).performLongClick();
        favorites.getChildAt(0).findViewById(R.id.del_icon).performClick();
        assertTrue(SwipeConfig.getInstance().getFavorites().isEmpty());
        assertEquals(1, favorites.getItems().size());
        assertTrue(favorites.getItems().get(0) instanceof AddFavoriteItem);
        // Closed explicitly so the next openMenu starts from a closed menu.
        SwipeMgr.getInstance().closeMenu(true);
        idle(1500);

        // Nine favourites fill the fan: no add slot until one is removed.
        for (int i = 0; i < 9; i++) {
            app.installApp("com.example.app" + i, "App " + i);
            // Added straight through SwipeConfig, bypassing the picker.
            SwipeConfig.getInstance().addFavorite("com.example.app" + i);
        }
        app.openMenu();
        // Nine favourites fill all nine items, so the last is an app and no add slot is shown.
        assertEquals(9, favorites.getItems().size());
        assertFalse(favorites.getItems().get(8) instanceof AddFavoriteItem);
        // Long press, then dragged onto the trash in the corner.
        favorites.getChildAt(3).performLongClick();
        // After the long press, a move and an up at (5, h - 5), the grid's bottom-left corner,
        // drop the dragged item there.
        long t = SystemClock.uptimeMillis();
        int h = favorites.getHeight();
        favorites.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5, h - 5, 0));
        favorites.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5, h - 5, 0));
        assertFalse(SwipeConfig.getInstance().getFavorites().contains("com.example.app3"));
        assertEquals(8, SwipeConfig.getInstance().getFavorites().size());
        // With eight favourites left, the add slot comes back as the ninth item.
        assertEquals(9, favorites.getItems().size());
        assertTrue(favorites.getItems().get(8) instanceof AddFavoriteItem);
    }
}
