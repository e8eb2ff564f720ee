/*
 * Runs a scientific calculator screen: a 5-column keyboard edits one expression field, and the
 * result view is filled by the inherited BaseCalculatorFragment, which is registered as the
 * field's text watcher. Key presses go through insertToken, or through backspace for deletion.
 * Both of these respect the inherited INPUT/EVALUATE state that "=" switches on. The DEG key flips
 * the stored radians setting, re-evaluates the current text and redraws the keyboard.
 */
package science.math.calculator.equation.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Arrays;

import science.math.calculator.camera.equation.app.R;
import science.math.calculator.equation.app.model.CalculatorSetting;
import science.math.calculator.equation.app.model.CalculatorState;
import science.math.calculator.equation.app.ui.adaptor.CalculatorKeyboardAdapter;
import science.math.calculator.equation.app.utils.KeyBoardUtil;
import science.math.calculator.equation.app.utils.LatexUtils;
import science.math.calculator.equation.app.utils.VibrateHelp;

public class ScientificFragment extends BaseCalculatorFragment {
    /**
     * Grid positions index this array directly, and the click handlers match on these exact
     * strings. The 35 labels in 5 columns give seven rows.
     */
    private String[] keyLabels = new String[]{
            "AC", "sin", "cos", "tan", "ln", "DEG", "asin", "acos", "atan", "log", "√", "^2", "(", ")", "+", "^", "1", "2", "3", "-", "E", "4", "5", "6", "×", "π", "7", "8", "9", "÷", "!", ".", "0", "←", "="
    };
    private GridView keyboardGrid;
    /**
     * Records whether the last inserted token passed LatexUtils.isADMD, so that consecutive such
     * tokens replace each other; backspace clears it.
     */
    private boolean previousTokenIsAdmd;
    private CalculatorKeyboardAdapter keyboardAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_tab4, container, false);
        keyboardGrid = (GridView) rootView.findViewById(R.id.gv_simple_keyboard);
        keyboardAdapter = new CalculatorKeyboardAdapter(keyboardGrid, getContext(), Arrays.asList(keyLabels), 7,
                CalculatorKeyboardAdapter.KeyType.SCIENCE);
        keyboardGrid.setAdapter(keyboardAdapter);
        keyboardGrid.setNumColumns(5);

        keyboardGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long-pressing "←" clears both the expression and the result.
                String key = keyLabels[position];
                switch (key) {
                    case "←":
                        editTextInput.setText("");
                        textViewResult.setText("");
                        break;
                }
                return false;
            }
        });

        keyboardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VibrateHelp.vibrate(getContext());
                switch (keyLabels[position]) {
                    case "DEG":
                        // Toggles the stored "USE_RADIANS" flag. The current text is then
                        // evaluated again so the result reflects the new angle unit, and the
                        // adapter is notified so the grid views are rebuilt.
                        CalculatorSetting setting = new CalculatorSetting(getContext());
                        if (setting.useRadians()) {
                            setting.put("USE_RADIANS", false);
                        } else {
                            setting.put("USE_RADIANS", true);
                        }
                        doEval(editTextInput.getEditableText().toString());
                        keyboardAdapter.notifyDataSetChanged();
                        break;
                    case "=":
                        // Copies the result into the input with the cursor at the end and enters
                        // EVALUATE, so the next insertToken starts a fresh expression.
                        editTextInput.setText(textViewResult.getText());
                        editTextInput.setSelection(editTextInput.getText().toString().length());
                        setState(CalculatorState.EVALUATE);
                        break;
                    case "AC":
                        editTextInput.setText("");
                        textViewResult.setText("");
                        break;
                    case "←":
                        backspace(editTextInput);
                        previousTokenIsAdmd = false;
                        break;
                    case "sin":
                    case "cos":
                    case "tan":
                    case "ln":
                    case "asin":
                    case "acos":
                    case "atan":
                    case "log":
                    case "√":
                        insertToken(keyLabels[position] + "()");
                        // The cursor goes one before the end of the inserted token, between the
                        // parentheses: empty input gives "sin()" with the cursor at 4.
                        editTextInput.setSelection(editTextInput.getSelectionEnd() - 1);
                        break;
                    default:
                        insertToken(keyLabels[position]);
                }
            }
        });
        // These inherited fields are set after the listeners are attached; no key press can arrive
        // before onCreateView returns.
        editTextInput = (EditText) rootView.findViewById(R.id.et_input_expression);
        textViewResult = (TextView) rootView.findViewById(R.id.tv_output_result);
        editTextInput.addTextChangedListener(this);
        KeyBoardUtil.disableShowSoftInput(editTextInput);
        return rootView;
    }

    private void insertToken(String token) {
        // In EVALUATE state any new token first clears the input and result and switches back to
        // INPUT.
        if (isEvaluateState()) {
            editTextInput.setText("");
            textViewResult.setText("");
            setState(CalculatorState.INPUT);
        }
        int start = editTextInput.getSelectionStart();
        int end = editTextInput.getSelectionEnd();
        boolean isAdmd = LatexUtils.isADMD(token);
        if (start == end) { // 插入字符
            // With no selection, two isADMD tokens in a row replace the one character before the
            // cursor. An isADMD token at position 0 is dropped without updating the flag.
            if (previousTokenIsAdmd && isAdmd && start > 0) {
                editTextInput.getText().replace(start - 1, start, token);
            } else if (isAdmd && start == 0) {
                return;
            } else {
                editTextInput.getText().insert(start, token);
            }
        } else {
            editTextInput.getText().replace(start, end, token);
        }
        previousTokenIsAdmd = isAdmd;
    }

    /**
     * Deletes backwards from the selection start. The first entry of mKeywords that ends the text
     * left of the cursor is removed as a whole and the cursor moves back by its length. Otherwise
     * one character is removed.
     */
    public void backspace(EditText et) {
        String old = et.getText().toString();
        int cursor = et.getSelectionStart();
        String sleft = old.substring(0, cursor);
        String sright = old.substring(cursor, old.length());
        for (String keyword : mKeywords) {
            if (sleft.endsWith(keyword)) {
                int length = keyword.length();
                et.setText(sleft.substring(0, sleft.length() - length) + sright);
                et.setSelection(cursor - length);
                return;
            }
        }
        // At position 0 with no keyword match nothing changes. For example, "123" with the cursor
        // at 2 becomes "13" with the cursor at 1.
        if (cursor != 0) {
            et.setText(sleft.substring(0, sleft.length() - 1) + sright);
            // The text ends up two characters shorter when something reacting to setText, such as
            // the registered text watcher, removes a further character. The cursor then moves back
            // by two so it stays in range.
            if (et.getText().length() == old.length() - 2) {
                et.setSelection(cursor - 2);
            } else {
                et.setSelection(cursor - 1);
            }
        }
    }
}
