/*
 * Reports an outcome as a list of result strings on success, or the exception on failure.
 */
package science.math.calculator.equation.app.callback;

import java.util.ArrayList;

public interface ResultListCallback {
    void onSuccess(ArrayList<String> results);

    void onError(Exception e);
}
