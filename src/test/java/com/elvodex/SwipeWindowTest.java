/*
 * Robolectric tests of the windows SwipeTestApp shows at start: the edge strips (TriggerView), the
 * one-time guide and the menu window (SwipeMainLayout). Window counts come from the shadow window
 * manager through app.windows, and the swipe's open or closed state is read from SwipeMgr. The
 * tests check that the guide is shown once, that strips are taken down while the menu is open and
 * come back after screen-off or an incoming call, that turning the swipe off removes every strip,
 * and that FullScreenWindowManager removes strips it showed twice.
 */
package com.elvodex;

import static com.elvodex.SwipeTestApp.fling;
import static com.elvodex.SwipeTestApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;

import com.elvodex.ui.GuideView;
import com.elvodex.ui.MenuSide;
import com.elvodex.ui.SlideMenuView;
import com.elvodex.ui.SwipeMainLayout;
import com.elvodex.util.SwipeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** The edge strips, the guide and the menu window, as the Application starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SwipeTestApp.class)
public class SwipeWindowTest {
    private final SwipeTestApp app = (SwipeTestApp) RuntimeEnvironment.getApplication();

    @Test
    public void startShowsTheStripsAndTheGuideOnceAndBackClosesIt() {
        idle(100);
        // With default settings the start shows six strips and the guide.
        assertEquals(6, app.windows(TriggerView.class).size());
        assertEquals(1, app.windows(GuideView.class).size());
        // The flag is already cleared once the guide is up, so the guide is not shown again.
        assertFalse(SwipeConfig.getInstance().isGuideNeeded());

        GuideView guide = app.windows(GuideView.class).get(0);
        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(100);
        assertEquals(0, app.windows(GuideView.class).size());
        // Opened again: no second guide.
        SwipeMgr.getInstance().setSwipeOpen(true);
        assertEquals(0, app.windows(GuideView.class).size());
    }

    @Test
    public void aFlingOpensTheMenuOnItsSideAndScreenOffOrACallClosesIt() {
        fling(app.strip(true), true);
        assertTrue(SwipeMgr.getInstance().isSwipeActive());
        // While the menu is open, the strips and the guide are removed.
        assertEquals(0, app.windows(TriggerView.class).size());
        assertEquals(0, app.windows(GuideView.class).size());
        SwipeMainLayout menu = app.windows(SwipeMainLayout.class).get(0);
        SlideMenuView fan = (SlideMenuView) menu.findViewById(R.id.slide_menu_view);
        assertEquals(MenuSide.LEFT, SlideMenuView.getSide(fan));

        // Screen-off closes the menu, removes its window and restores all six strips; idle(1000)
        // lets the delayed close run.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(1000);
        assertFalse(SwipeMgr.getInstance().isSwipeActive());
        assertEquals(0, app.windows(SwipeMainLayout.class).size());
        assertEquals(6, app.windows(TriggerView.class).size());

        fling(app.strip(false), false);
        // The same fan object now reports the right side, so the fan is reused between opens and
        // takes the side of the strip that opened it.
        assertEquals(MenuSide.RIGHT, SlideMenuView.getSide(fan));
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        idle(1000);
        assertFalse(SwipeMgr.getInstance().isSwipeActive());
        assertEquals(6, app.windows(TriggerView.class).size());
    }

    @Test
    public void swipeTurnedOffShowsNoStripAndAFlingOpensNothing() {
        // The strip is fetched while it is still attached; the fling below goes to a view that has
        // already been removed.
        TriggerView left = app.strip(true);
        assertTrue(SwipeMgr.getInstance().setSwipeOpen(false));
        idle(100);
        assertEquals(0, app.windows(TriggerView.class).size());
        fling(left, true);
        assertFalse(SwipeMgr.getInstance().isSwipeActive());
        assertEquals(0, app.windows(SwipeMainLayout.class).size());
    }

    @Test
    public void stripsOfTheOneEnabledSideShownTwiceAreAllTakenDown() {
        // left_enabled is written with commit so it is stored before FullScreenWindowManager reads
        // it.
        app.getSharedPreferences("swipe_settings", 0).edit().putBoolean("left_enabled", false).commit();
        // The count includes windows the app already showed, so the asserts below are relative to
        // it.
        int before = app.windows(View.class).size();
        FullScreenWindowManager strips = new FullScreenWindowManager(app);
        strips.showTriggerViews(false);
        strips.showTriggerViews(false);
        // Two show calls add four views in all, and a single removeTriggerViews brings the count
        // back to before.
        assertEquals(before + 4, app.windows(View.class).size());
        strips.removeTriggerViews();
        assertEquals(before, app.windows(View.class).size());
    }
}
