/*
 * Adds nothing to CurveGridView; the recent apps get the same arc layout and item clicks.
 */
package com.elvodex.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The recent apps sector.
 */
public class RecentCurveGridView extends CurveGridView {

    public RecentCurveGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
