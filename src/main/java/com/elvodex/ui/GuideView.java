/*
 * Builds its text and close button in code and shows or hides itself with startGuide and
 * stopGuide. The close action comes from setCloseClickListener and the back key from
 * setBackKeyHandler. The view takes focus when shown, so key events reach dispatchKeyEvent.
 */
package com.elvodex.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvodex.R;

/**
 * The first-run guide: a dimmed full-screen window that tells how to open the menu, with a close
 * button. The back key goes to its BackKeyListener.
 */
public class GuideView extends FrameLayout {
    private BackKeyListener backKeyListener;
    private Button closeButton;

    public GuideView(Context context) {
        super(context);
        setBackgroundColor(0xCC000000);
        setFocusableInTouchMode(true);

        TextView text = new TextView(context);
        text.setText(R.string.swipe_guide_text);
        text.setTextColor(Color.WHITE);
        text.setTextSize(18);
        text.setGravity(Gravity.CENTER);
        // 24 dp in pixels, also used twice over as the button's bottom margin.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        closeButton = new Button(context);
        closeButton.setText(R.string.swipe_guide_close);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = pad * 2;
        addView(closeButton, lp);
    }

    public void setBackKeyHandler(BackKeyListener listener) {
        backKeyListener = listener;
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void startGuide() {
        setVisibility(VISIBLE);
        requestFocus();
        setAlpha(0f);
        // Starts from fully transparent on every call, so a repeated start fades in again.
        animate().alpha(1f).setDuration(300);
    }

    public void stopGuide() {
        // Stops an unfinished fade-in before hiding.
        animate().cancel();
        setVisibility(GONE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && backKeyListener != null) {
            // Both the down and the up of the back key are consumed, but the listener hears only
            // the up, so one press gives one call; without a listener the key is handled as usual.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                backKeyListener.onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
