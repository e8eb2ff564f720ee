/*
 * Shows a BMI screen with two numeric fields, height and weight, filled from an on-screen key
 * grid. Each key press goes to the height field if it has focus and otherwise to the weight field.
 * Both fields carry a BmiTextWatcher. Once both fields hold text, the watcher trims a trailing
 * decimal point from each, passes the two strings to BMIEvaluator.calculateBMI and writes its
 * return into the inherited result view. Each unit spinner offers only "cm" or "kg", and their
 * selection handlers do nothing.
 */
package science.math.calculator.equation.app.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Arrays;

import science.math.calculator.camera.equation.app.R;
import science.math.calculator.equation.app.evaluator.BMIEvaluator;
import science.math.calculator.equation.app.ui.adaptor.CalculatorKeyboardAdapter;
import science.math.calculator.equation.app.utils.KeyBoardUtil;
import science.math.calculator.equation.app.utils.VibrateHelp;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class BMIFragment extends BaseCalculatorFragment {
    private GridView keyboardGrid;
    private AppCompatEditText heightInput;
    private AppCompatEditText weightInput;
    private CalculatorKeyboardAdapter keyboardAdapter;
    /**
     * Key labels in grid order. A clicked grid position indexes straight into this array, so its
     * order must match the grid. Twelve labels in three columns fill four rows, and the adapter is
     * given 4.
     */
    private String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "←"};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(science.math.calculator.camera.equation.app.R.layout.fragment_tab5, container, false);
        this.heightInput = view.findViewById(science.math.calculator.camera.equation.app.R.id.et_input_expression1);
        this.weightInput = view.findViewById(science.math.calculator.camera.equation.app.R.id.et_input_expression2);
        this.keyboardGrid = view.findViewById(science.math.calculator.camera.equation.app.R.id.gv_simple_keyboard);
        this.keyboardAdapter = new CalculatorKeyboardAdapter(this.keyboardGrid, getContext(), Arrays.asList(this.keys), 4);
        this.keyboardGrid.setAdapter(this.keyboardAdapter);
        this.keyboardGrid.setNumColumns(3);
        // Long clicks are registered alongside normal clicks; onKeyLongClick handles a long press
        // on backspace.
        this.keyboardGrid.setOnItemLongClickListener((parent, keyView, position, id) -> onKeyLongClick(parent, keyView, position, id));
        this.keyboardGrid.setOnItemClickListener((parent, keyView, position, id) -> onKeyClick(parent, keyView, position, id));
        // textViewResult is inherited from BaseCalculatorFragment. This screen never assigns
        // editTextInput and never registers the fragment itself as a watcher, so the base class
        // doEval path is not triggered from here.
        this.textViewResult = view.findViewById(science.math.calculator.camera.equation.app.R.id.tv_output_result);
        // Each field gets its own watcher instance. Both instances read both fields, so an edit to
        // either one recomputes the result.
        this.heightInput.addTextChangedListener(new BmiTextWatcher());
        this.weightInput.addTextChangedListener(new BmiTextWatcher());
        KeyBoardUtil.disableShowSoftInput(this.heightInput);
        KeyBoardUtil.disableShowSoftInput(this.weightInput);
        final MaterialSpinner heightUnitSpinner = view.findViewById(science.math.calculator.camera.equation.app.R.id.spinner1);
        final MaterialSpinner weightUnitSpinner = view.findViewById(science.math.calculator.camera.equation.app.R.id.spinner2);
        // Each spinner holds a single unit, so the empty selection handlers have nothing to
        // switch. The field text reaches the evaluator without any unit conversion in this class.
        heightUnitSpinner.setItems(new String[]{"cm"});
        heightUnitSpinner.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<String>) (spinnerView, position, id, item) -> onHeightUnitSelected(spinnerView, position, id, item));
        weightUnitSpinner.setItems(new String[]{"kg"});
        weightUnitSpinner.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<String>) (spinnerView, position, id, item) -> onWeightUnitSelected(spinnerView, position, id, item));
        heightUnitSpinner.setHintColor(Color.WHITE);
        weightUnitSpinner.setHintColor(Color.WHITE);
        return view;
    }

    private static void onHeightUnitSelected(MaterialSpinner view, int position, long id, String item) {
    }

    private static void onWeightUnitSelected(MaterialSpinner view, int position, long id, String item) {
    }

    /**
     * A long press on backspace clears the focused field and sets the result text to "0"; other
     * keys do nothing on a long press. Returning false leaves the long press unconsumed.
     */
    private boolean onKeyLongClick(AdapterView<?> parent, View view, int position, long id) {
        EditText targetEditText;

        // Focus picks the target. It is the height field if that field has focus, otherwise the
        // weight field, even when neither field is focused.
        if (this.heightInput.hasFocus()) {
            targetEditText = this.heightInput;
        } else {
            targetEditText = this.weightInput;
        }

        String key = this.keys[position];
        switch (key) {
            case "←":
                targetEditText.setText("");
                this.textViewResult.setText("0");
                break;
        }
        return false;
    }

    /**
     * Vibrates on every key. It then applies backspace to the focused field, or inserts the key
     * label through insertText.
     */
    private void onKeyClick(AdapterView<?> parent, View view, int position, long id) {
        VibrateHelp.vibrate(getContext());

        EditText targetEditText;

        if (this.heightInput.hasFocus()) {
            targetEditText = this.heightInput;
        } else {
            targetEditText = this.weightInput;
        }
        String key = this.keys[position];
        switch (key) {
            case "←":
                // Deletes the one character before the selection start. At position 0, delStart is
                // clamped to 0 and delete(0, 0) removes nothing. Only the start is read, so a
                // selected range is not removed as a whole.
                int index = targetEditText.getSelectionStart();
                Editable editable = targetEditText.getText();
                int delStart = index - 1;
                if (delStart < 0) {
                    delStart = 0;
                }
                editable.delete(delStart, index);
                break;
            default:
                insertText(this.keys[position]);
        }
    }

    /**
     * Puts the text at the cursor of the focused field, or replaces the selected range if there is
     * one. Example: field "170" with the cursor after "17" and key "5" becomes "1750".
     */
    private void insertText(String text) {
        EditText targetEditText;

        if (this.heightInput.hasFocus()) {
            targetEditText = this.heightInput;
        } else {
            targetEditText = this.weightInput;
        }
        int start = targetEditText.getSelectionStart();
        int end = targetEditText.getSelectionEnd();
        if (start == end) {
            targetEditText.getText().insert(start, text);
        } else {
            targetEditText.getText().replace(start, end, text);
        }
    }

    /**
     * Recomputes BMI after any edit, but only while both fields are non-empty. When one field is
     * emptied, the previous result stays on screen.
     */
    class BmiTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String height = BMIFragment.this.heightInput.getText().toString();
            String weight = BMIFragment.this.weightInput.getText().toString();
            if (!TextUtils.isEmpty(height) && !TextUtils.isEmpty(weight)) {
                // A number still being typed, such as "170.", is cut to "170" before evaluation. A
                // field holding only "." passes the emptiness check, becomes an empty string, and
                // is still passed on.
                if (height.endsWith(".")) {
                    height = height.substring(0, height.length() - 1);
                }
                if (weight.endsWith(".")) {
                    weight = weight.substring(0, weight.length() - 1);
                }

                BMIFragment.this.textViewResult.setText(BMIEvaluator.calculateBMI(height, weight));
            }
        }
    }
}
