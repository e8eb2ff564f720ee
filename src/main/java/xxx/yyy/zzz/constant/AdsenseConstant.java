/*
 * Holds the ad unit ID strings: one app ID, one interstitial unit, native units keyed by screen
 * and one rewarded unit.
 */
package xxx.yyy.zzz.constant;

public class AdsenseConstant {
    public static final String APP_ID = "YOUR_ADMOB_APP_ID";
    public static final String INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

    /**
     * Callers pick a slot by field name, so fields with equal values are still separate slots.
     */
    public static final String BATTERY_REMAIN = "YOUR_ADMOB_NATIVE_UNIT_ID";
    public static final String START_UP = "YOUR_ADMOB_NATIVE_UNIT_ID";
    public static final String START_UPDATE = "YOUR_ADMOB_NATIVE_UNIT_ID";
    public static final String BATTERY_SAVE = "YOUR_ADMOB_NATIVE_UNIT_ID";
	public static final String Rewards = "YOUR_ADMOB_REWARDED_UNIT_ID";

    public static final String SWIPE_NATIVE = "YOUR_ADMOB_NATIVE_UNIT_ID";
    public static final String SPLASH_NATIVE = "YOUR_ADMOB_NATIVE_UNIT_ID";
    public static final String POPUP = "YOUR_ADMOB_NATIVE_UNIT_ID";
}
