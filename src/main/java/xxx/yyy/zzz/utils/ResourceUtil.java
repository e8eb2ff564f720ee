package xxx.yyy.zzz.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import xxx.yyy.zzz.SuperApplication;

/**
 * Reads resources through the application, for callers that hold no Context.
 */
public class ResourceUtil {

    public static String getString(int resId) {
        return SuperApplication.getInstance().getString(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(SuperApplication.getInstance(), resId);
    }
}
