/*
 * Reports an outcome: one result string on success, or the exception that ended it.
 */
package science.math.calculator.equation.app.callback;

public interface ResultCallback {
    void onSuccess(String result);

    void onError(Exception e);
}
