/*
 * Gives a 20 ms buzz as key feedback, and does nothing when there is no vibrator service or
 * hardware.
 */
package science.math.calculator.equation.app.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibrateHelp {

    /**
     * A short buzz as key feedback.
     */
    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(20);
        }
    }
}
