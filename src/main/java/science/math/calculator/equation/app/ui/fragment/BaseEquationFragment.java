/*
 * Solves equations on a background thread and shows the answers in a result dialog. doEval wraps
 * one expression in a SingleEvalTask, and doFormulaArrayEval wraps a list in a
 * FormulaArrayEvalTask. Each task checks syntax, loads EvaluateConfig and calls
 * MathEvaluator.solveSystemEquation with eval mode 0 in doInBackground. In onPostExecute it calls
 * either the callback's onError or its onSuccess. The callbacks round numeric answers to nine
 * decimal places before passing them to DialogHelper, and send no-root answers and errors to the
 * subclass's expressionError.
 */
package science.math.calculator.equation.app.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import science.math.calculator.camera.equation.app.R;
import science.math.calculator.equation.app.DialogHelper;
import science.math.calculator.equation.app.DialogListener;
import science.math.calculator.equation.app.callback.ResultCallback;
import science.math.calculator.equation.app.callback.ResultListCallback;
import science.math.calculator.equation.app.evaluator.MathEvaluator;
import science.math.calculator.equation.app.model.DetectionResult;
import science.math.calculator.equation.app.model.EvaluateConfig;

public abstract class BaseEquationFragment extends Fragment {

    public BaseEquationFragment() {
    }

    /**
     * Equation-list variant; the body and position are passed as null.
     */
    public void doEval(String expression, ArrayList<String> equations, Bitmap capture, DialogListener dialogListener) {
        doEval(expression, equations, null, capture, null, dialogListener);
    }

    /**
     * Single-body variant; the equation list is passed as null.
     */
    public void doEval(String expression, String body, Bitmap capture, DetectionResult.Position position, DialogListener dialogListener) {
        doEval(expression, null, body, capture, position, dialogListener);
    }

    /**
     * The full form that both overloads delegate to. body, equations, capture, position and
     * dialogListener are only forwarded to DialogHelper.blurResultDialog.
     */
    public void doEval(String expression, ArrayList<String> equations, String body, Bitmap capture,
                       DetectionResult.Position position, DialogListener dialogListener) {

        SingleEvalTask singleEvalTask = new SingleEvalTask(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                String outputString;
                // The no-root comparison calls getString, which needs an attached fragment, so
                // isAdded guards it. A detached fragment skips the check and falls through to
                // formatting.
                if (result != null &&
                        isAdded() &&
                        (result.equals(getString(R.string.not_find_root)) ||
                                result.equals(getString(R.string.no_root)))) {
                    expressionError();
                    return;
                }
                try {
                    // Strips the "$$" delimiters, rounds half-up to nine decimal places and wraps
                    // the value again. "$$0.3333333333$$" becomes "$$0.333333333$$", and
                    // "$$2.5000000000$$" becomes "$$2.5$$" because doubleValue drops the trailing
                    // zeros.
                    outputString = "$$" + new BigDecimal(result.replaceAll("\\$\\$", "")).setScale(9, BigDecimal.ROUND_HALF_UP).doubleValue() + "$$";
                    DialogHelper.blurResultDialog(BaseEquationFragment.this.getActivity(), outputString,
                            body, equations, capture, position, dialogListener);

                } catch (Exception e) {
                    // A result that BigDecimal cannot parse, or a null result that makes
                    // replaceAll throw, is shown exactly as received.
                    DialogHelper.blurResultDialog(BaseEquationFragment.this.getActivity(), result, body,
                            equations, capture, position, dialogListener);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                expressionError();
            }
        }, getContext());
        // An AsyncTask can be executed only once, so each call builds a new task.
        singleEvalTask.execute(expression);
    }

    protected abstract void expressionError();

    public void doFormulaArrayEval(ArrayList<String> expressions, DialogListener dialogListener) {
        FormulaArrayEvalTask arrayEvalTask = new FormulaArrayEvalTask(new ResultListCallback() {
            @Override
            public void onSuccess(ArrayList<String> results) {

                ArrayList<String> parseResult = new ArrayList<>();
                // i walks expressions in step with results. The pairing holds because onSuccess
                // only runs when no expression failed, and then both lists have the same length.
                int i = 0;
                for (String result : results) {

                    // A single no-root answer cancels the whole list: no dialog appears, only
                    // expressionError runs.
                    if (result != null &&
                            isAdded() &&
                            (result.equals(getString(R.string.not_find_root)) ||
                                    result.equals(getString(R.string.no_root)))) {
                        expressionError();
                        return;
                    }
                    String parsedResult;
                    try {
                        double evalResult = new BigDecimal(result.replaceAll("\\$\\$", "")).setScale(9, BigDecimal.ROUND_HALF_UP).doubleValue();
                        // Each line joins the expression and its rounded value. Expression "2*x"
                        // with result "$$4.0000000001$$" gives "2*x=4.0".
                        parsedResult = expressions.get(i) + "=" + String.valueOf(evalResult);
                    } catch (Exception e) {
                        // As in doEval, a non-numeric result is shown unchanged.
                        parsedResult = expressions.get(i) + "=" + result.replaceAll("\\$\\$", "");
                    }
                    i++;
                    parseResult.add(parsedResult);
                }
                DialogHelper.blurResultArrayDialog(getActivity(), parseResult, dialogListener);
            }

            @Override
            public void onError(Exception e) {
                expressionError();
            }
        }, getContext());
        arrayEvalTask.execute(expressions);
    }

    protected abstract ArrayList<String> getExpressionList(String expression);

    protected abstract String getExpressionVars(String expression);

    protected abstract String createExpression(ArrayList<String> finalList, String parsedVar);

    /**
     * Solves a list of expressions one at a time in the background, collecting one answer string
     * per expression in input order.
     */
    static class FormulaArrayEvalTask extends AsyncTask<ArrayList<String>, Void, ArrayList<String>> {
        private Context context;
        private ResultListCallback callback;
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards. A
         * non-null value makes onPostExecute report onError instead of onSuccess.
         */
        private Exception error = null;

        public FormulaArrayEvalTask(ResultListCallback callback, Context context) {
            super();

            this.callback = callback;
            this.context = context;
        }

        @Override
        protected ArrayList<String> doInBackground(ArrayList<String>... expressions) {
            ArrayList<String> result = new ArrayList<>();
            // Only the first list passed to execute is used.
            for (String expression : expressions[0]) {
                // A syntax error ends the whole run at once with a null result.
                if (MathEvaluator.getInstance().isSyntaxError(expression)) {
                    error = MathEvaluator.getError(expression);
                    return null;
                }
                EvaluateConfig evaluateConfig = EvaluateConfig.loadFromSetting(context);
                try {
                    result.add(MathEvaluator.getInstance().solveSystemEquation(expression, evaluateConfig.setEvalMode(0), context));
                } catch (Exception e) {
                    error = e;
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<String> s) {
            super.onPostExecute(s);
            if (error != null) {
                callback.onError(error);
            } else {
                callback.onSuccess(s);
            }
        }
    }

    /**
     * Same flow as FormulaArrayEvalTask for a single expression. A syntax error or solver
     * exception sets error and returns null; otherwise the solver's string is the result.
     */
    static class SingleEvalTask extends AsyncTask<String, Void, String> {
        private Context context;
        private ResultCallback callback;
        private Exception error = null;

        public SingleEvalTask(ResultCallback callback, Context context) {
            super();

            this.callback = callback;
            this.context = context;
        }

        @Override
        protected String doInBackground(String... expressions) {
            String expression = expressions[0];
            if (MathEvaluator.getInstance().isSyntaxError(expression)) {
                error = MathEvaluator.getError(expression);
                return null;
            }
            EvaluateConfig evaluateConfig = EvaluateConfig.loadFromSetting(context);
            try {
                return MathEvaluator.getInstance().solveSystemEquation(expression, evaluateConfig.setEvalMode(0), context);
            } catch (Exception e) {
                error = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (error != null) {
                callback.onError(error);
            } else {
                callback.onSuccess(s);
            }
        }
    }
}
