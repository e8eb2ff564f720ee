/*
 * Base class for calculator screens. It watches an input field and, after each edit, rewrites
 * display symbols into evaluator syntax and asks MathEvaluator to evaluate, with the answer
 * returning through onEvaluated. A state field tracks whether the user is typing (INPUT), has
 * pressed equals (EVALUATE), has an answer (RESULT) or hit an error. onEvaluated uses that state
 * to decide how to show the result. Subclasses must assign textViewResult; to use this watcher
 * they must also assign editTextInput and register the fragment on it.
 */
package science.math.calculator.equation.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import science.math.calculator.equation.app.evaluator.LogicEvaluator;
import science.math.calculator.equation.app.evaluator.MathEvaluator;
import science.math.calculator.equation.app.model.CalculatorState;
import science.math.calculator.equation.app.model.EvaluateConfig;

public abstract class BaseCalculatorFragment extends Fragment implements TextWatcher, LogicEvaluator.EvaluateCallback {
    /**
     * Null until the first setState call. While it is null, isEvaluateState returns false, because
     * EVALUATE.equals(null) is false.
     */
    private CalculatorState state;

    protected TextView textViewResult;
    protected EditText editTextInput;

    /**
     * Function tokens such as "sin(" and "^2", filled in onCreate by invalidateKeywords.
     */
    protected List<String> mKeywords;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        invalidateKeywords();
    }

    void setState(CalculatorState state) {
        this.state = state;
    }

    boolean isEvaluateState() {
        return CalculatorState.EVALUATE.equals(state);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every change passes the whole current text to doEval.
        doEval(s.toString());
    }

    @Override
    public void onCalculateError(Exception e) {

    }

    /**
     * Every edit resets the state to INPUT and blanks the result before evaluating. A subclass
     * that wants EVALUATE must therefore set it after the text change that triggers this call.
     * Example: "8÷2×log(100)" is sent as "8/2*log10(100)".
     */
    protected void doEval(String expression) {

        setState(CalculatorState.INPUT);
        textViewResult.setText(null);

        EvaluateConfig evaluateConfig = EvaluateConfig.loadFromSetting(getContext());
        String text = expression.replace("÷", "/").replace("log", "log10").replace("×", "*");
        MathEvaluator.getInstance().evaluateWithResultNormal(text, this, evaluateConfig);
    }

    @Override
    public void onEvaluated(String expression, String result, int code) {
        // Code -1 means failure: the result is blanked, and the state ends as ERROR whatever it
        // was before.
        if (code == -1) {
            if (state == CalculatorState.INPUT) {
                textViewResult.setText(null);
            } else if (state == CalculatorState.EVALUATE) {
                setState(CalculatorState.ERROR);
                textViewResult.setText(null);
            }
            setState(CalculatorState.ERROR);
        } else if (code == 1) {
            if (state == CalculatorState.EVALUATE) {
                if (result.endsWith(".0")) {
                    textViewResult.setText(result.replace(".0", ""));
                } else {
                    textViewResult.setText(result);
                }
                setState(CalculatorState.RESULT);
            } else if (state == CalculatorState.INPUT) {
                if (result == null) {
                    textViewResult.setText(null);
                } else if (result.endsWith(".0")) {
                    textViewResult.setText(result.replace(".0", ""));
                } else {
                    textViewResult.setText(result);
                }
            }
        }

    }

    /**
     * Public, so it can be called again to rebuild the list. Arrays.asList returns a fixed-size
     * list, so entries cannot be added to or removed from mKeywords.
     */
    public void invalidateKeywords() {
        this.mKeywords = Arrays.asList(
                "asin(", "acos(", "atan(",
                "sin(", "cos(", "tan(",
                "log(", "ln(", "^2", "√(", "^3");
    }
}
