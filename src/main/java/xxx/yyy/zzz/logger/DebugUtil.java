/*
 * Holds one process-wide debug flag. The static initializer reads the public DEBUG field of the
 * app's generated BuildConfig class by reflection, and reInitDebugMode can later overwrite it from
 * the manifest's debuggable flag. The remaining methods only report the current value.
 */
package xxx.yyy.zzz.logger;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.lang.reflect.Field;

import xxx.yyy.zzz.SuperApplication;

public class DebugUtil {

    public static boolean DEBUG;
    static {
        try {
            // The class name is built from the running package name, so the application instance
            // must exist before this class is loaded. If any reflective step throws, the stack
            // trace is printed and DEBUG keeps its default of false.
            Class<?> clazz = Class.forName(SuperApplication.getInstance().getPackageName() + ".BuildConfig");
            Field field = clazz.getField("DEBUG");
            field.setAccessible(true);
            DEBUG = field.getBoolean(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean orTrue() {
        if (DEBUG) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean andFalse() {
        if (DEBUG) {
            return false;
        } else {
            return true;
        }
    }

      /**
     * 重新初始化debug标记
     */
    public static void reInitDebugMode(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // A null ApplicationInfo is treated the same as a build that is not debuggable.
            if (info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                DEBUG = true;
            } else {
                DEBUG = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean isRelease(){
        return !DEBUG;
    }
}
