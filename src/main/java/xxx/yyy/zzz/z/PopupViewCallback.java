/*
 * Callback pair that reports whether a popup view was shown or failed to show.
 */
package xxx.yyy.zzz.z;

public interface PopupViewCallback {
    void onPopupViewShown();
    void onPopupViewShowFailed();
}
