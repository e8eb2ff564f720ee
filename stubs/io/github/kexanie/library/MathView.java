/**
 * Stand-in for the MathView library (a WebView that typesets TeX with MathJax), which no registry
 * serves. It is a TeX renderer: the stand-in is a TextView that shows the text it is given as plain
 * text, with no typesetting, in black as the renderer draws it (the dialogs' dark theme would give
 * light text on their light panel).
 */
package io.github.kexanie.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class MathView extends TextView {

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.BLACK);
    }

    /**
     * The typesetting engine (0 KaTeX, 1 MathJax); the stand-in typesets nothing.
     */
    public void setEngine(int engine) {
    }

    /**
     * The engine's configuration script; the stand-in runs no script.
     */
    public void config(String config) {
    }
}
