/*
 * Answers whether a string is null or empty by delegating to TextUtils.
 */
package xxx.yyy.zzz.utils;

import android.text.TextUtils;

public class StringUtil {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }
}
