package xxx.yyy.zzz.utils;

import android.os.Build;

public class AppUtil {

    /**
     * True on Android 8.0 (O) and above.
     */
    public static boolean isAndroid8() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
