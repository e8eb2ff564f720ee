/*
 * Defines integer placement IDs for a third ad source and, in a static initializer, builds a JSON
 * placement string once when the class loads.
 */
package xxx.yyy.zzz.constant;

import org.json.JSONArray;
import org.json.JSONObject;

public class DappConstant {

    /**
     * Every placement field holds this same number, so the SPLASH value written into the JSON
     * below equals each of the others.
     */
    public static final int SPLASH = 165015;
    public static final int RESULT = 165015;
    public static final int SMART_LOCK = 165015;
    public static final int CALL_FLASH = 165015;
    public static final int MAIN_BANNER = 165015;
    public static final int CALL_END = 165015;
    public static final int SWIPE = 165015;
    public static final int DOWNLOAD_PREVIEW = 165015;

    public static final int START_UP = 165015;
    public static final int START_UPDATE = 165015;
    public static final int BATTERY_SAVE = 165015;
    public static final int BATTERY_REMAIN = 165015;

    public static final String PID = "pid";
    public static String sPlacementInfo;

    public static final int WALLPAPER_PREVIEW = 165015;

    static {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObjectItem = new JSONObject();
            jsonObjectItem.put(PID, SPLASH);
            jsonArray.put(jsonObjectItem);
            jsonObject.put("native", jsonArray);
            jsonObject.put("offerwall", new JSONArray());
            // The result holds a "native" array with one object mapping "pid" to 165015, plus an
            // empty "offerwall" array; if any put throws, the catch leaves sPlacementInfo null.
            sPlacementInfo = jsonObject.toString();
        } catch (Exception e) {
            //do nothing
        }
    }
}
