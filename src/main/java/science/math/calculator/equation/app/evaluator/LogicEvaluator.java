package science.math.calculator.equation.app.evaluator;

/**
 * Base of the evaluators. Results come back through an EvaluateCallback.
 */
public abstract class LogicEvaluator {

    public interface EvaluateCallback {
        /**
         * code is 1 when result holds the value, -1 when the expression has no value (result is
         * then null).
         */
        void onEvaluated(String expression, String result, int code);

        void onCalculateError(Exception e);
    }
}
