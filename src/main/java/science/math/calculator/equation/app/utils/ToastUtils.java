/*
 * Shows a short toast through the application instance, which is set in attachBaseContext, so
 * callers need no Context of their own.
 */
package science.math.calculator.equation.app.utils;

import android.widget.Toast;

import xxx.yyy.zzz.SuperApplication;

public class ToastUtils {

    public static void showShortToast(String message) {
        Toast.makeText(SuperApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
