/*
 * Sizes and places an edge strip's overlay window from the screen size, then watches touches on it
 * for a long press. The constructor picks the strip's kind from TriggerSideMap's index for the
 * side. It fills the layout params that getWindowLayoutParams hands to whoever adds the window.
 * onTouchEvent posts SwipeOffRunnable on touch down and removes it when the finger moves past the
 * touch slop or the gesture ends.
 */
package com.elvodex.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.elvodex.LazySwipeUtils;

import unnamed.SwipeOffRunnable;
import unnamed.TriggerSideMap;

import xxx.yyy.zzz.utils.Utils;

/**
 * A thin transparent strip at a screen edge, in its own overlay window. Per side there is one
 * along the lower edge, one at the bottom corner and one above the edge strip. Holding a strip
 * for a long press turns the swipe off.
 */
public class BaseTriggerView extends View {
    private WindowManager.LayoutParams windowParams;
    private Runnable swipeOffRunnable = new SwipeOffRunnable(this);
    private float downX;
    private float downY;

    public BaseTriggerView(Context context, TriggerSide side) {
        super(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int thickness = LazySwipeUtils.dpToPx(context, 12);
        // Example on a 1080x1920 screen at density 3: thickness 36 px, edge strip 480 px tall,
        // upper strip 240 px, bottom strip 216 px wide.
        int edgeHeight = metrics.heightPixels / 4;
        int addHeight = metrics.heightPixels / 8;
        int bottomWidth = metrics.widthPixels / 5;

        windowParams = new WindowManager.LayoutParams();
        Utils.resetViewType(windowParams);
        windowParams.format = PixelFormat.TRANSPARENT;
        // Not focusable, so keys keep going to the app below; not touch modal, so touches outside
        // the strip pass to the windows behind it.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        int index = TriggerSideMap.sideIndexes[side.ordinal()];
        // Indexes up to 3 sit on the left, the others on the right, all anchored to the bottom.
        windowParams.gravity = Gravity.BOTTOM | (index <= 3 ? Gravity.LEFT : Gravity.RIGHT);
        switch (index) {
        case 2:
        case 5:
            windowParams.width = bottomWidth;
            windowParams.height = thickness;
            windowParams.y = 0;
            break;
        case 1:
        case 4:
            windowParams.width = thickness;
            windowParams.height = edgeHeight;
            windowParams.y = thickness;
            break;
        default:
            windowParams.width = thickness;
            windowParams.height = addHeight;
            // With the numbers above the edge strip spans 36 to 516 px above the bottom and this
            // strip 516 to 756 px, stacked right over it.
            windowParams.y = thickness + edgeHeight;
            break;
        }
    }

    public WindowManager.LayoutParams getWindowLayoutParams() {
        return windowParams;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getRawX();
            downY = event.getRawY();
            postDelayed(swipeOffRunnable, ViewConfiguration.getLongPressTimeout());
            break;
        case MotionEvent.ACTION_MOVE:
            if (LazySwipeUtils.distance((int) downX, (int) downY, (int) event.getRawX(), (int) event.getRawY())
                    > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                removeCallbacks(swipeOffRunnable);
            }
            break;
        default:
            removeCallbacks(swipeOffRunnable);
            break;
        }
        // Returning true keeps the move and up events coming after the down.
        return true;
    }
}
