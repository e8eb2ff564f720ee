/*
 * Adds the drag-to-trash gesture on top of CurveGridView. startDrag picks the child to move and
 * tells the SlideStateCallback a drag began. From then on onInterceptTouchEvent takes every event
 * from the children, and onTouchEvent moves the child and reports entering or leaving the trash.
 * On release over the trash the item is removed through the adapter's listener, when the
 * RemovableChecker allows it. The callback's flags are over or dropped on the trash, and whether
 * the drag has ended.
 */
package com.elvodex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The favourites sector. After a long press the item follows the finger; dropped on the trash in
 * the bottom corner it is removed (when removable).
 */
public class FavoriteCurveGridView extends CurveGridView {
    private RemovableChecker removableChecker;
    private SlideStateCallback slideStateCallback;
    /**
     * -1 means no drag runs; any value of 0 or more is the dragged item's position.
     */
    private int dragIndex = -1;
    private View dragView;
    private boolean overTrash;

    public FavoriteCurveGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRemovableChecker(RemovableChecker checker) {
        removableChecker = checker;
    }

    public void setSlideStateCallback(SlideStateCallback callback) {
        slideStateCallback = callback;
    }

    void startDrag(int index) {
        dragIndex = index;
        dragView = getChildAt(index);
        overTrash = false;
        if (slideStateCallback != null) {
            slideStateCallback.onStateChanged(false, false);
        }
    }

    private boolean isOverTrash(float x, float y) {
        float cornerX = side == MenuSide.LEFT ? 0 : getWidth();
        double distance = Math.hypot(x - cornerX, y - getHeight());
        // The trash is a circle around the bottom corner with a fifth of the smaller side as
        // radius; for a 500x400 view, points within 80 px of the corner count.
        return distance < Math.min(getWidth(), getHeight()) * 0.2f;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragIndex >= 0 || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragIndex < 0) {
            return super.onTouchEvent(ev);
        }
        boolean over = isOverTrash(ev.getX(), ev.getY());
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            if (dragView != null) {
                // The translation moves the child's centre onto the finger while its laid-out
                // position stays put.
                dragView.setTranslationX(ev.getX() - (dragView.getLeft() + dragView.getWidth() / 2f));
                dragView.setTranslationY(ev.getY() - (dragView.getTop() + dragView.getHeight() / 2f));
            }
            // Only changes are reported, not every move.
            if (over != overTrash) {
                overTrash = over;
                if (slideStateCallback != null) {
                    slideStateCallback.onStateChanged(over, false);
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // A cancel never removes, even over the trash.
            boolean drop = over && ev.getActionMasked() == MotionEvent.ACTION_UP;
            int index = dragIndex;
            // The drag is cleared before the removal call, so a rebuild it triggers finds no drag
            // in progress.
            dragIndex = -1;
            if (dragView != null) {
                dragView.setTranslationX(0);
                dragView.setTranslationY(0);
                dragView = null;
            }
            if (drop && removableChecker != null && removableChecker.isRemovable(index) && adapter.getListener() != null) {
                adapter.getListener().onItemRemove(index);
            }
            if (slideStateCallback != null) {
                slideStateCallback.onStateChanged(drop, true);
            }
            break;
        default:
            break;
        }
        return true;
    }
}
