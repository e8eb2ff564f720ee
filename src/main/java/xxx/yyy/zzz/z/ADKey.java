/*
 * Holds the short string keys that name each ad slot, for example startup, interstitial, native,
 * battery, main banner, splash and rewarded video.
 */
package xxx.yyy.zzz.z;

/**
 * Every member is a public static final string, so callers use the keys without creating an
 * instance.
 */
public class ADKey {
    /**用于开机广告的key**/
    public final static String START_UP="SRBT";
    /**用启动APP时更新广告的key*/
    public final static String START_UPDATE = "STUPD";

    /**
     * 展示广告插屏广告的key:
     */
    public final static String INTERSTITIAL = "ITRL";
    /**原生广告*/
    public final static String SWIPE = "SWP";
    /**电池剩余展示原生广告*/
    public final static String BATTERY_REMAIN = "BAT_REM";


    /**主界面下面的横幅广告key*/
    public final static String MAIN_BANNER = "MAINBANNER";

    /**闪屏广告*/
    public final static String SPLASH="SPAH";
    /**
     * 展示广告电池节省的key:
     */
    public final static String BATTERY_SAVE = "ASAV";
    /**
     * 奖励视频
     */
    public final static String REWARDS = "REW";

}
