/*
 * Runs a two-equation solver screen: a 4-column on-screen keyboard writes into whichever of two
 * input fields has focus, and the second field stays hidden until the enter button reveals it.
 * Pressing Solve reads both fields through getExpressionList, which skips empty ones and
 * normalizes each equation, pairs them with the fixed variables "{x,y}", and builds a single Solve
 * command with createExpression. That command goes to doEval, inherited from BaseEquationFragment.
 * mTokenizer is created in onCreate and must exist before getExpressionList runs.
 */
package science.math.calculator.equation.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

import science.math.calculator.camera.equation.app.R;
import science.math.calculator.equation.app.Tokenizer;
import science.math.calculator.equation.app.ui.adaptor.CalculatorKeyboardAdapter;
import science.math.calculator.equation.app.utils.KeyBoardUtil;
import science.math.calculator.equation.app.utils.LatexUtils;
import science.math.calculator.equation.app.utils.VibrateHelp;

/**
 * 方程求解fragment
 */

public class EquationFragment extends BaseEquationFragment {
    /**
     * The grid position is used directly as an index into this array, and the click handlers match
     * on these exact strings. Changing a label's text or order therefore changes what a key does.
     * The 24 labels in 4 columns give six rows.
     */
    private String[] keyLabels = new String[]{
            "AC", "x", "y", "=", "^", "(", ")", "+", "1", "2", "3", "×", "4", "5", "6", "-", "7", "8", "9", "÷", ".", "0", "←", "Solve"
    };
    /**
     * Set by insertToken after each token and cleared by backspace, so it tracks whether the last
     * key that changed the text was one LatexUtils.isADMD accepts. It is shared across both input
     * fields.
     */
    private boolean previousTokenIsAdmd;
    protected Tokenizer mTokenizer;
    private GridView keyboardGrid;
    private ImageView enterButton;
    private ImageView blockButton;

    /**
     * Only expressionInput1 is visible at first; expressionInput2 is shown by the enter button and
     * hidden again when it loses focus while empty.
     */
    private AppCompatEditText expressionInput1;
    private AppCompatEditText expressionInput2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTokenizer = new Tokenizer();
    }

    private void insertToken(String token, EditText expressionInput) {
        int start = expressionInput.getSelectionStart();
        int end = expressionInput.getSelectionEnd();
        boolean isAdmd = LatexUtils.isADMD(token);
        // With no selection the token goes in at the cursor; with a selection it replaces the
        // selected range.
        if (start == end) { // 插入字符
            if (token.equals("←")) {
                expressionInput.getText().delete((start - 1 < 0) ? 0 : (start - 1), start);
            } else if (previousTokenIsAdmd && isAdmd && start > 0) {
                expressionInput.getText().replace(start - 1, start, token);
            } else if (isAdmd && start == 0) {
                // An isADMD token at the start of the field is dropped, and the early return
                // leaves previousTokenIsAdmd unchanged.
                return;
            } else {
                expressionInput.getText().insert(start, token);
            }
        } else {
            if (token.equals("←")) {
                expressionInput.getText().delete(start, end);
            } else {
                expressionInput.getText().replace(start, end, token);
            }
        }
        previousTokenIsAdmd = isAdmd;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_tab3, container, false);
        expressionInput1 = (AppCompatEditText) rootView.findViewById(R.id.et_input_expression1);
        expressionInput2 = (AppCompatEditText) rootView.findViewById(R.id.et_input_expression2);
        keyboardGrid = (GridView) rootView.findViewById(R.id.gv_simple_keyboard);
        enterButton = (ImageView) rootView.findViewById(R.id.iv_enter);
        blockButton = (ImageView) rootView.findViewById(R.id.iv_block);
        CalculatorKeyboardAdapter equationKeyboardAdapter = new CalculatorKeyboardAdapter(keyboardGrid, getContext(), Arrays.asList(keyLabels), 6,
                CalculatorKeyboardAdapter.KeyType.EQUATION);
        keyboardGrid.setAdapter(equationKeyboardAdapter);
        keyboardGrid.setNumColumns(4);

        // Long-pressing "←" clears the whole focused field. Returning false leaves the long press
        // unconsumed.
        keyboardGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                EditText input;
                // Keys go to expressionInput1 when it has focus and otherwise to expressionInput2,
                // even while the second field is hidden.
                if (expressionInput1.hasFocus()) {
                    input = expressionInput1;
                } else {
                    input = expressionInput2;
                }
                String key = keyLabels[position];
                if (key.equals("←")) {
                    input.setText("");
                }
                return false;
            }
        });

        keyboardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VibrateHelp.vibrate(getContext());

                EditText input;
                if (expressionInput1.hasFocus()) {
                    input = expressionInput1;
                } else {
                    input = expressionInput2;
                }
                String key = keyLabels[position];
                switch (key) {
                    case "←":
                        int index = input.getSelectionStart();
                        // Deletes the one character before the selection start; at position 0 the
                        // range is (0,0) and nothing is removed.
                        input.getText().delete(((index - 1) < 0) ? 0 : (index - 1), index);
                        previousTokenIsAdmd = false;
                        break;
                    case "Solve":
                        // The null arguments are ignored by this class's overrides, which read the
                        // two fields directly and always return "{x,y}".
                        ArrayList<String> expressionList = getExpressionList(null);
                        String expressionVars = getExpressionVars(null);
                        String expression = createExpression(expressionList, expressionVars);
                        doEval(expression, expressionList, null, null);
                        break;
                    case "AC":
                        // Clears only the focused field; the other equation is kept.
                        input.setText("");
                        break;
                    default:
                        insertToken(keyLabels[position], input);
                }
            }
        });


        KeyBoardUtil.disableShowSoftInput(expressionInput1);
        KeyBoardUtil.disableShowSoftInput(expressionInput2);

        // Reveals the second equation field and the block button, hides the enter button, and
        // moves keyboard input to the new field.
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expressionInput2.setVisibility(View.VISIBLE);
                blockButton.setVisibility(View.VISIBLE);
                enterButton.setVisibility(View.INVISIBLE);
                expressionInput2.requestFocus();
            }
        });

        expressionInput2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the second field loses focus while empty, the layout returns to its
                // one-equation state.
                if (expressionInput2.getEditableText().toString().isEmpty() && !expressionInput2.hasFocus()) {
                    expressionInput2.setVisibility(View.INVISIBLE);
                    blockButton.setVisibility(View.INVISIBLE);
                    enterButton.setVisibility(View.VISIBLE);
                }
            }
        });
        return rootView;
    }

    @Override
    protected ArrayList<String> getExpressionList(String text) {
        ArrayList<String> expressionList = new ArrayList<>();

        // "÷" and "×" become "/" and "*" before the tokenizer sees the text. An empty result is
        // skipped, so the list holds zero, one or two equations.
        String text1 = expressionInput1.getEditableText().toString().replace("÷", "/").replace("×", "*");
        String promptEquation = mTokenizer.getNormalExpression(text1);
        if (!promptEquation.isEmpty()) {
            expressionList.add(normalizeEquation(promptEquation));
        }

        String text2 = expressionInput2.getEditableText().toString().replace("÷", "/").replace("×", "*");
        promptEquation = mTokenizer.getNormalExpression(text2);
        if (!promptEquation.isEmpty()) {
            expressionList.add(normalizeEquation(promptEquation));
        }

        return expressionList;
    }


    @Override
    protected void expressionError() {
        Toast.makeText(getActivity(), getString(R.string.equation_error), Toast.LENGTH_LONG).show();
    }

    @Override
    protected String createExpression(ArrayList<String> equations, String varsList) {
        StringBuilder builder = new StringBuilder();
        builder.append("Solve({");
        for (int i = 0; i < equations.size(); i++) {
            String equation = normalizeEquation(equations.get(i));
            if (i != (equations.size() - 1)) {
                builder.append(equation).append(",");
            } else {
                builder.append(equation);
            }
        }
        builder.append("}").append(",").append(varsList).append(")");
        return builder.toString();
    }

    /**
     * Turns user input into "==" equations. For example, "x+y" becomes "x+y==0", "x=3" becomes
     * "x==3", and "x===3" is squeezed to "x==3".
     */
    private String normalizeEquation(String equation) {
        // 简化方程做一些预处理
        // 如果只有左式，则缺省右式设为0
        if (!equation.contains("=")) {
            // "x+y" becomes "x+y==0".
            equation = equation + "==0";
        }
        // 如果只有一个等号，则等同于两个等号，表示相等
        if (!equation.contains("==")) {
            // Every single "=" is doubled, so "x=y=1" becomes "x==y==1".
            equation = equation.replace("=", "==");
        }

        // 如果有多个连续的等号，则挤压为两个等号
        while (equation.contains("===")) {
            // A loop is needed because one pass turns "x====3" into "x===3", which still contains
            // "===".
            equation = equation.replace("===", "==");
        }
        return equation;
    }

    @Override
    protected String getExpressionVars(String vars) {
        // The variables are fixed regardless of the argument, so every Solve call is over x and y.
        return "{x,y}";
    }
}
