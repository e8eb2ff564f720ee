package xxx.yyy.zzz.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elvodex.util.InCallChecker;

import xxx.yyy.zzz.SuperApplication;

/**
 * Device state and unit helpers on the application's display metrics. The screen and unit work is
 * ScreenUtils'.
 */
public class DeviceUtil {

    public static int dp2Px(int dp) {
        return ScreenUtils.dpToPx(dp, SuperApplication.getInstance().getResources());
    }

    public static int px2Dp(int px) {
        return ScreenUtils.convertPixelToDp(SuperApplication.getInstance(), px);
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth(SuperApplication.getInstance());
    }

    /**
     * True while a call rings or is off-hook. Without the phone-state permission this answers
     * false.
     */
    public static boolean isCalling() {
        return InCallChecker.isInCall(SuperApplication.getInstance());
    }

    /**
     * The system's status_bar_height dimension in pixels, 0 if it has none.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
