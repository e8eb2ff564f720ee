package science.math.calculator.equation.app.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Calculator settings kept in SharedPreferences. "USE_RADIANS" (default false: degrees) is the
 * angle unit of the trigonometric keys.
 */
public class CalculatorSetting {
    private static final String USE_RADIANS = "USE_RADIANS";
    private final SharedPreferences preferences;

    public CalculatorSetting(Context context) {
        preferences = context.getSharedPreferences("calculator_setting", Context.MODE_PRIVATE);
    }

    public boolean useRadians() {
        return preferences.getBoolean(USE_RADIANS, false);
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
