package com.elvodex.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tools sector.
 */
public class ToolsCurveGridView extends CurveGridView {

    public ToolsCurveGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
