package com.elvodex;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.elvodex.ui.MenuSide;
import com.elvodex.ui.BaseTriggerView;
import com.elvodex.ui.TriggerSide;

import unnamed.TriggerSideMap;

import xxx.yyy.zzz.utils.DeviceUtil;

/**
 * Edge strip that opens the swipe menu on a fling or posts an init on a quick tap. It is bound to
 * one TriggerSide.
 */
public class TriggerView extends BaseTriggerView {
    private TriggerSide side;
    private VelocityTracker velocityTracker;
    private MenuSide menuSide;
    private boolean touchActive;

    private int inwardSlop;
    private int upwardSlop;
    private int flingThreshold;
    private long touchDownTime;

    private float downX;
    private float downY;
    private float currentX;
    private float currentY;

    public TriggerView(Context context, TriggerSide side) {
        super(context,side);
        this.side = side;
        inwardSlop = LazySwipeUtils.dpToPx(context,  8);
        upwardSlop = LazySwipeUtils.dpToPx(context,  6);
        flingThreshold = LazySwipeUtils.dpToPx(context,  250);
        // Side indexes 1 to 3 open from the left and 4 to 6 from the right. Any other index keeps
        // LEFT.
        menuSide = MenuSide.LEFT;
        switch (TriggerSideMap.sideIndexes[side.ordinal()]) {
        case 1:
        case 2:
        case 3:
            menuSide = MenuSide.LEFT;
            break;
        case 4:
        case 5:
        case 6:
            menuSide = MenuSide.RIGHT;
            break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchActive = true;
            touchDownTime = System.currentTimeMillis();
            downX = event.getRawX();
            // The status bar height is subtracted from every Y, so down and current Y share one
            // origin and their differences stay valid.
            downY = event.getRawY() - DeviceUtil.getStatusBarHeight(getContext());
            currentX = event.getRawX();
            currentY = event.getRawY() - DeviceUtil.getStatusBarHeight(getContext());
            break;
        case MotionEvent.ACTION_MOVE:
            // A unit of 1000 gives velocity in pixels per second, compared against flingThreshold.
            velocityTracker.computeCurrentVelocity(1000);
            int xVelocity = (int) velocityTracker.getXVelocity();
            int yVelocity = (int) velocityTracker.getYVelocity();
            currentX = event.getRawX();
            currentY = event.getRawY() - DeviceUtil.getStatusBarHeight(getContext());

            switch (TriggerSideMap.sideIndexes[side.ordinal()]) {
            case 1:
            case 3:
                // && binds tighter than ||, so a fast horizontal fling opens the menu alone. A
                // fast vertical fling also needs an inward move of more than 8 dp.
                if ((Math.abs(xVelocity) > flingThreshold || (Math.abs(yVelocity) > flingThreshold && currentX - downX > inwardSlop))) {
                    // Clearing touchActive keeps the later up event from counting as a tap.
                    touchActive = false;
                    openSwipeFromSide(menuSide);
                }
                break;
            case 2:
                // Bottom strips take a fast horizontal fling, or a fast vertical one that moved up
                // by more than 6 dp.
                if (Math.abs(xVelocity) > flingThreshold || Math.abs(yVelocity) > flingThreshold && downY - currentY > upwardSlop) {
                    touchActive = false;
                    openSwipeFromSide(menuSide);
                }
                break;
            case 4:
            case 6:
                if ((Math.abs(xVelocity) > flingThreshold || (Math.abs(yVelocity) > flingThreshold && downX - currentX > inwardSlop))) {
                    touchActive = false;
                    openSwipeFromSide(menuSide);
                }
                break;
            case 5:
                if (Math.abs(xVelocity) > flingThreshold || Math.abs(yVelocity) > flingThreshold && downY - currentY > upwardSlop) {
                    touchActive = false;
                    openSwipeFromSide(menuSide);
                }
            }
            break;
        // It is a tap only if no fling fired, the finger moved no more than the touch slop, and it
        // lifted within the jump-tap timeout.
        case MotionEvent.ACTION_UP:
            recycleVelocityTracker();
            currentX = event.getRawX();
            currentY = event.getRawY() - DeviceUtil.getStatusBarHeight(getContext());
            int distance = LazySwipeUtils.distance((int) downX, (int) downY, (int) currentX, (int) currentY);
            if (touchActive && distance <= ViewConfiguration.get(getContext()).getScaledTouchSlop()
                    && System.currentTimeMillis() - touchDownTime <= ViewConfiguration.getJumpTapTimeout()) {
                SwipeMgr.getInstance().postInit();
            }
            break;
        }

        // Every event is consumed, so the strip keeps receiving move and up events after down.
        return true;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void openSwipeFromSide(MenuSide side) {
        SwipeMgr.getInstance().openMenu(MenuSide.values()[side.ordinal()]);
    }
}
