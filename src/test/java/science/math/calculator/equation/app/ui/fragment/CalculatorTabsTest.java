/*
 * Keypad tests for the calculator, scientific, equation and BMI tabs. `host` launches a fresh
 * activity and shows one tab. `tap` finds each key label in the tab's grid adapter and item-clicks
 * that position, then idles the main looper. Results are read from the tab's expression and result
 * TextViews, or for the equation solver from the latest dialog's MathView. The equation test makes
 * AsyncTasks run inline, so a Solve tap finishes before `tap` returns.
 */
package science.math.calculator.equation.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import io.github.kexanie.library.MathView;
import science.math.calculator.camera.equation.app.R;
import science.math.calculator.equation.app.ui.activity.MainActivityTest;

/**
 * Each tab of the launcher activity, shown by its bottom item and driven by taps on its own keypad.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTabsTest {

    @Test
    public void basicShowsLiveResultAndStartsAfreshAfterEquals() {
        View view = host(R.id.tab1, CalculatorFragment.class);
        // The live result honours precedence: 12+3×4 is 12+12 = 24, not 15×4 = 60.
        tap(view, "1", "2", "+", "3", "×", "4");
        assertEquals("24", text(view, R.id.tv_output_result));
        // "=" moves the result into the expression. The "5" then starts a new expression instead
        // of appending to 24, and "×" after "+" replaces the operator: 5×2 = 10.
        tap(view, "=");
        assertEquals("24", text(view, R.id.et_input_expression));
        tap(view, "5", "+", "×", "2");
        assertEquals("5×2", text(view, R.id.et_input_expression));
        assertEquals("10", text(view, R.id.tv_output_result));
        tap(view, "AC");
        assertEquals("", text(view, R.id.et_input_expression) + text(view, R.id.tv_output_result));
    }

    @Test
    public void scientificEvaluatesInDegreesThenRadians() {
        View view = host(R.id.tab4, ScientificFragment.class);
        tap(view, "sin", "3", "0");
        assertEquals("sin(30)", text(view, R.id.et_input_expression));
        assertEquals("0.5", text(view, R.id.tv_output_result));
        // The DEG key switches to radians: sin(30 rad) ≈ -0.988. The key at grid position 5 then
        // reads RAD.
        tap(view, "DEG");
        assertEquals("-0.988031624092862", text(view, R.id.tv_output_result));
        GridView grid = view.findViewById(R.id.gv_simple_keyboard);
        View degKey = grid.getAdapter().getView(5, null, grid);
        assertEquals("RAD", ((TextView) degKey.findViewById(R.id.text_item)).getText().toString());
        // Each case starts with AC: 5! = 120, √9 = 3, and 2×π shown to 15 significant digits.
        tap(view, "AC", "5", "!");
        assertEquals("120", text(view, R.id.tv_output_result));
        tap(view, "AC", "√", "9");
        assertEquals("3", text(view, R.id.tv_output_result));
        tap(view, "AC", "2", "×", "π");
        assertEquals("6.28318530717959", text(view, R.id.tv_output_result));
        tap(view, "AC", "2", "3");
        ((EditText) view.findViewById(R.id.et_input_expression)).setSelection(1);
        tap(view, "sin", "4");
        assertEquals("2sin(4)3", text(view, R.id.et_input_expression));
    }

    @Test
    public void operatorAfterBackspaceIsAppendedOnEachKeypad() {
        // One activity serves all three tabs; the equation tab needs its first field focused
        // before keys reach it.
        Activity activity = MainActivityTest.launch();
        View basic = MainActivityTest.showTab(activity, R.id.tab1, CalculatorFragment.class).getView();
        tap(basic, "5", "+", "←", "×", "2");
        assertEquals("5×2", text(basic, R.id.et_input_expression));
        View scientific = MainActivityTest.showTab(activity, R.id.tab4, ScientificFragment.class).getView();
        tap(scientific, "5", "+", "←", "×", "2");
        assertEquals("5×2", text(scientific, R.id.et_input_expression));
        View equation = MainActivityTest.showTab(activity, R.id.tab3, EquationFragment.class).getView();
        equation.findViewById(R.id.et_input_expression1).requestFocus();
        tap(equation, "5", "+", "←", "×", "2");
        assertEquals("5×2", text(equation, R.id.et_input_expression1));
    }

    @Test
    public void equationSolvesOneOrTwoEquationsAndReportsNoSolution() {
        // Runs every AsyncTask's background work on the calling thread, so solving completes
        // within the Solve tap.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        View view = host(R.id.tab3, EquationFragment.class);
        view.findViewById(R.id.et_input_expression1).requestFocus();
        // 2x+3=7 gives x = 2, shown as a LaTeX rule list inside $$ … $$.
        tap(view, "2", "x", "+", "3", "=", "7", "Solve");
        assertEquals("$$\\{\\{x\\to 2\\}\\}$$", resultShown());

        tap(view, "AC", "x", "+", "y", "=", "3");
        // The enter button starts a second equation, making a 2×2 system: x+y=3 and x−y=1 give
        // x=2, y=1.
        view.findViewById(R.id.iv_enter).performClick();
        tap(view, "x", "-", "y", "=", "1", "Solve");
        assertEquals("$$\\{\\{x\\to 2,y\\to 1\\}\\}$$", resultShown());

        // After AC, solving x+y=4 is expected to show the equation_error toast rather than a
        // result dialog.
        tap(view, "AC", "x", "+", "y", "=", "4", "Solve");
        assertEquals(view.getContext().getString(R.string.equation_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bmiShowsOnlyWhenBothFieldsHoldNumbers() {
        View view = host(R.id.tab5, BMIFragment.class);
        view.findViewById(R.id.et_input_expression1).requestFocus();
        // With only the first field filled (180) the result stays empty. After 81 in the second
        // field it reads 81 / 1.8² = 81 / 3.24 = 25.0.
        tap(view, "1", "8", "0");
        assertEquals("", text(view, R.id.tv_output_result));
        view.findViewById(R.id.et_input_expression2).requestFocus();
        tap(view, "8", "1");
        assertEquals("25.0", text(view, R.id.tv_output_result));
    }

    private static View host(int item, Class<? extends Fragment> tab) {
        return MainActivityTest.showTab(MainActivityTest.launch(), item, tab).getView();
    }

    private static void tap(View view, String... keys) {
        GridView grid = view.findViewById(R.id.gv_simple_keyboard);
        for (String key : keys) {
            // The search has no upper bound, so every label passed in must be on the keypad.
            int position = 0;
            while (!key.equals(grid.getAdapter().getItem(position))) {
                position++;
            }
            // The item view is built afresh from the adapter, and the position doubles as the item
            // id.
            grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
            // Idling after every key applies posted text updates before the next key is pressed.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The result line of the latest dialog, which is then closed. */
    private static String resultShown() {
        // Asserts the dialog is showing, reads the MathView text, then closes it with its own
        // close button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String result = ((MathView) dialog.findViewById(R.id.mv_result)).getText().toString();
        dialog.findViewById(R.id.iv_close_result).performClick();
        return result;
    }
}
