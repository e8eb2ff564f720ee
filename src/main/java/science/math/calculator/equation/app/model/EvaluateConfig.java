package science.math.calculator.equation.app.model;

import android.content.Context;

/**
 * How MathEvaluator evaluates: the angle unit from CalculatorSetting, and the eval mode (0 gives
 * numeric answers, any other mode exact ones).
 */
public class EvaluateConfig {
    private boolean useRadians;
    private int evalMode;

    public static EvaluateConfig loadFromSetting(Context context) {
        EvaluateConfig config = new EvaluateConfig();
        config.useRadians = new CalculatorSetting(context).useRadians();
        return config;
    }

    public EvaluateConfig setEvalMode(int evalMode) {
        this.evalMode = evalMode;
        return this;
    }

    public int getEvalMode() {
        return evalMode;
    }

    public boolean useRadians() {
        return useRadians;
    }
}
