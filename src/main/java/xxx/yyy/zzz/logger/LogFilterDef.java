/*
 * Holds four shared string constants, named as log filter categories.
 */
package xxx.yyy.zzz.logger;

public class LogFilterDef {
    public static final String NOTIFICATION_MANAGER = "-notify-";
    public static final String SHARE_PREFERENCE = "light";
    public static final String ERROR = "error";
    public static final String SCREEN = "screen";
}
