/*
 * Collects placement ID strings for a second ad source, one per screen, plus the two layout
 * resource IDs used to inflate its native ad views.
 */
package xxx.yyy.zzz.constant;

import xxx.yyy.zzz.R;

public class AudienceNetworkConstant {

    public static final String MAIN_BANNER = "YOUR_PLACEMENT_ID_BANNER";
    public static final String CALL_END = "YOUR_PLACEMENT_ID_NATIVE";
    public static final String START_UP = "YOUR_PLACEMENT_ID_NATIVE";
    public static final String START_UPDATE = "YOUR_PLACEMENT_ID_NATIVE";
    public static final String SWIPE = "YOUR_PLACEMENT_ID_SWIPE";
    public static final String BATTERY_SAVE = "YOUR_PLACEMENT_ID_NATIVE";
    public static final String SPLASH = "YOUR_PLACEMENT_ID_NATIVE";
    public static final String BATTERY_REMAIN = "YOUR_PLACEMENT_ID_NATIVE";
    public static final String SMART_LOCK = "YOUR_PLACEMENT_ID_SMART_LOCK";
    /**
     * These are layout resource ints from the generated R class: a full native ad layout and a
     * native banner layout.
     */
    public static final int FB_AD_BIG_VIEW_RES_ID = R.layout.layout_native_ad;
    public static final int FB_AD_BANNER_VIEW_RES_ID = R.layout.layout_native_banner;
}
