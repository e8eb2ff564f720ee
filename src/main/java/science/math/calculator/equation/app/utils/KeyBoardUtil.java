package science.math.calculator.equation.app.utils;

import android.os.Build;
import android.widget.EditText;

import java.lang.reflect.Method;

public class KeyBoardUtil {

    /**
     * The field keeps its cursor and selection but never opens the soft keyboard: the app's own
     * keypad types into it.
     */
    public static void disableShowSoftInput(EditText editText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText.setShowSoftInputOnFocus(false);
            return;
        }
        try {
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.invoke(editText, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
