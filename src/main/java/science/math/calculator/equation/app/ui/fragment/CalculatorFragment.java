/*
 * A basic four-function calculator screen. A four-column key grid edits an expression field. The
 * fragment registers itself as that field's TextWatcher, so every edit is evaluated by
 * BaseCalculatorFragment.doEval and previewed in the result view. Pressing "=" copies the preview
 * into the input and sets the EVALUATE state, so the next inserted key starts a new expression.
 * insertInput stops keys that pass LatexUtils.isADMD from stacking up by replacing the previous
 * one.
 */
package science.math.calculator.equation.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Arrays;

import science.math.calculator.camera.equation.app.R;
import science.math.calculator.equation.app.model.CalculatorState;
import science.math.calculator.equation.app.ui.adaptor.CalculatorKeyboardAdapter;
import science.math.calculator.equation.app.utils.KeyBoardUtil;
import science.math.calculator.equation.app.utils.LatexUtils;
import science.math.calculator.equation.app.utils.VibrateHelp;

public class CalculatorFragment extends BaseCalculatorFragment {

    private GridView keyboardGrid;
    private CalculatorKeyboardAdapter keyboardAdapter;
    /**
     * Key labels in grid order; click positions index into this array. Twenty labels in four
     * columns fill five rows, and the adapter is given 5.
     */
    private String[] keys = {"AC", "(", ")", "+", "1", "2", "3", "-", "4", "5", "6", "×", "7", "8", "9", "÷", ".", "0", "←", "="};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(science.math.calculator.camera.equation.app.R.layout.layout_basic, container, false);

        keyboardGrid = view.findViewById(science.math.calculator.camera.equation.app.R.id.gv_simple_keyboard);
        keyboardAdapter = new CalculatorKeyboardAdapter(keyboardGrid, getContext(), Arrays.asList(keys), 5);
        keyboardGrid.setAdapter(keyboardAdapter);
        keyboardGrid.setNumColumns(4);
        // A long press on backspace clears both the input and the result. Returning false leaves
        // the press unconsumed.
        keyboardGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                String keyword = CalculatorFragment.this.keys[position];
                switch (keyword) {
                    case "←":
                        CalculatorFragment.this.editTextInput.setText("");
                        CalculatorFragment.this.textViewResult.setText("");
                        break;
                }
                return false;
            }
        });
        keyboardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                VibrateHelp.vibrate(CalculatorFragment.this.getContext());
                switch (CalculatorFragment.this.keys[position]) {
                    // AC clears both views and returns to INPUT. Setting the input to "" also runs
                    // doEval through the watcher.
                    case "AC":
                        CalculatorFragment.this.editTextInput.setText("");
                        CalculatorFragment.this.textViewResult.setText("");
                        CalculatorFragment.this.setState(CalculatorState.INPUT);
                        break;
                    case "=":
                        // Copying the result into the input fires the watcher, which sets INPUT
                        // and evaluates again. setState(EVALUATE) must come after that call, or
                        // the watcher would overwrite it. The cursor is moved to the end before
                        // the state is set.
                        CalculatorFragment.this.editTextInput.setText(textViewResult.getText());
                        CalculatorFragment.this.editTextInput.setSelection(CalculatorFragment.this.editTextInput.getText().toString().length());
                        CalculatorFragment.this.setState(CalculatorState.EVALUATE);
                        break;
                    case "←":
                        // Deletes the one character before the selection start. At the start of
                        // the text, delete(0, 0) removes nothing.
                        int index = CalculatorFragment.this.editTextInput.getSelectionStart();
                        Editable editable = CalculatorFragment.this.editTextInput.getText();
                        int delStart = index - 1;
                        if (delStart < 0) {
                            delStart = 0;
                        }
                        editable.delete(delStart, index);
                        CalculatorFragment.this.lastAdmd = false;
                        break;
                    default:
                        CalculatorFragment.this.insertInput(CalculatorFragment.this.keys[position]);
                }
            }
        });
        // These views are assigned after the listeners are attached. The listeners only read them
        // on a key press, which cannot happen before onCreateView returns.
        this.editTextInput = view.findViewById(science.math.calculator.camera.equation.app.R.id.et_input_expression);
        this.textViewResult = view.findViewById(science.math.calculator.camera.equation.app.R.id.tv_output_result);
        // Connects the input to the inherited afterTextChanged, and through it to doEval.
        editTextInput.addTextChangedListener(this);
        KeyBoardUtil.disableShowSoftInput(editTextInput);
        return view;
    }

    /**
     * Records whether the last key handled by insertInput passed LatexUtils.isADMD. Backspace
     * resets it; AC does not.
     */
    boolean lastAdmd;

    /**
     * Inserts a key label at the cursor. In the EVALUATE state the old expression and result are
     * cleared first, so typing after "=" starts over.
     */
    private void insertInput(String input) {
        if (isEvaluateState()) {
            editTextInput.setText("");
            textViewResult.setText("");
            setState(CalculatorState.INPUT);
        }
        int cursor = editTextInput.getSelectionStart();
        int endCursor = editTextInput.getSelectionEnd();
        boolean currentAdmd = LatexUtils.isADMD(input);

        if (cursor == endCursor) {
            // When two isADMD keys come in a row with no selection, the character before the
            // cursor is replaced instead of adding a second one. The check relies on lastAdmd, not
            // on reading the text.
            if (lastAdmd && currentAdmd && cursor > 0) {
                editTextInput.getText().replace(cursor - 1, cursor, input);
            } else {
                // An isADMD key at the very start of the text is ignored. The early return also
                // leaves lastAdmd unchanged.
                if (currentAdmd && cursor == 0) {
                    return;
                }
                // insert
                editTextInput.getText().insert(cursor, input);
            }
        } else {
            // replace
            editTextInput.getText().replace(cursor, endCursor, input);
        }
        lastAdmd = currentAdmd;
    }
}
