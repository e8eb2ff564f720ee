/**
 * Stand-in for the MathView library (a WebView that typesets TeX with MathJax), which no registry
 * serves. It keeps the text it is given and shows it as plain text; no MathJax is loaded.
 */
package io.github.kexanie.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MathView extends WebView {
    private String text;

    public MathView(Context context) {
        super(context);
    }

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    public void setText(String text) {
        this.text = text;
        loadDataWithBaseURL(null, "<pre>" + TextUtils.htmlEncode(text) + "</pre>", "text/html", "utf-8", null);
    }

    public String getText() {
        return text;
    }
}
