package com.elvodex;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import unnamed.ActivityFinishHandler;

/**
 * A window with no content that applies the brightness BrightnessCommand just wrote, so it shows
 * at once; ActivityFinishHandler finishes it shortly after.
 */
public class BrightnessChangeActivity extends Activity {
    /**
     * Float, 0 to 1; -1 leaves the brightness to the system (automatic).
     */
    public static final String EXTRA_BRIGHTNESS = "brightness";
    private static final int FINISH_DELAY = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = getIntent().getFloatExtra(EXTRA_BRIGHTNESS,
                WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
        getWindow().setAttributes(params);
        new ActivityFinishHandler(this).sendEmptyMessageDelayed(0, FINISH_DELAY);
    }
}
