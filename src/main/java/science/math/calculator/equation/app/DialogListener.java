/*
 * Callback that DialogHelper's dialogs call after dismissal, once their blurred background is
 * freed.
 */
package science.math.calculator.equation.app;

public interface DialogListener {
    void onDismiss();
}
