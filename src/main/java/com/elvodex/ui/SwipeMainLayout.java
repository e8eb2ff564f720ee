/*
 * Root of the menu window that consumes the back key: its release closes the menu through
 * SwipeMgr, and every other key goes to the children as usual.
 */
package com.elvodex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.elvodex.SwipeMgr;

/**
 * Root of the menu window. The back key closes the menu.
 */
public class SwipeMainLayout extends FrameLayout {

    public SwipeMainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                SwipeMgr.getInstance().closeMenu(true);
            }
            // The down event is consumed too, so no child view receives half of a back press.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
