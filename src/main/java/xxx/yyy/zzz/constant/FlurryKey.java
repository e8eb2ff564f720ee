/*
 * Holds fixed event-key strings for reporting, most with a trailing marker such as ">>>"; the
 * inline notes say which screen or feature each one tracks.
 */
package xxx.yyy.zzz.constant;

public class FlurryKey {

    public static final String SPLASH_EXIT = "SPLASH EXIT - >>>";   //  闪屏后关闭APP的统计

    public static final String LOCK_SCREEN_THEME = "WALLPAPER >>>";   //  壁纸

    public static final String LOCK_SCREEN_EXIT = "SMART LOCK - >>>";   //  智能锁屏

    public static final String CALL_FLASH_CLICK = "FLASH CLICK >>>";   //  来电闪光灯

    public static final String RESULT_CALL_FLASH = "RES FLASH - >>>";   //  结果界面闪光灯功能

    public static final String RESULT_WALLPAPER = "RES WAL - >>>";   //  结果界面壁纸功能

    public static final String SWIPE_FAIL = "SWIPE - >>>";

    public static final String NEW_USER_VISITED_REPORTED = "NEW USER VISIT >>";

    public static final String NEW_USER_EXIT_METHOD_REPORTED = "NEW USER EXIT >>";   //  记录新用户使用的退出方式

    /**
     * This key string itself contains Chinese characters rather than ASCII text, unlike every
     * other key here.
     */
    public static final String NEW_USER_CONFIG_REPORTED = "新用户退出时设置的比例 >>";   //  记录新用户退出时设置的比例

    public static final String GUIDE_EXIT = "VIDEO GUIDE - >>>";

    /**
     * Three keys share the SPRING prefix and differ only by the word before the marker: FAIL,
     * IMPRS and EXIT.
     */
    public static final String SPRING_BOOT = "SPRING FAIL - >>>";

    public static final String SPRING_BOOT_IMPRESS = "SPRING IMPRS - >>>";

    public static final String SPRING_BOOT_EXIT = "SPRING EXIT - >>>";
}
