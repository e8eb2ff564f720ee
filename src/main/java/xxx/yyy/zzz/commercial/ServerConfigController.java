package xxx.yyy.zzz.commercial;

import org.json.JSONObject;

import xxx.yyy.zzz.manager.LocalzzzStorageManager;
import xxx.yyy.zzz.utils.SharedPrefConstant;

/**
 * Answers server-side settings from the config JSON cached in the pref CACHED_SERVER_CONFIG, and
 * the caller's default when the cache is absent, unreadable or lacks the key. Plain settings are
 * top-level keys ({"bat93131": 50}); ad settings sit in an object per placement
 * ({"ASAV": {"facebook_enabled": false, "facebook_key": "..", "admob_key": "..",
 * "facebook_width_margin": 0, "facebook_bottom_margin": 0}}), margins in px.
 */
public class ServerConfigController {

    private static final ServerConfigController sController = new ServerConfigController();

    private ServerConfigController() {
    }

    public static ServerConfigController getController() {
        return sController;
    }

    public static boolean getFacebookEnabled(String placement, boolean def) {
        JSONObject config = getPlacementConfig(placement);
        return config != null ? config.optBoolean("facebook_enabled", def) : def;
    }

    public static String getFacebookKey(String placement, String def) {
        JSONObject config = getPlacementConfig(placement);
        return config != null ? config.optString("facebook_key", def) : def;
    }

    public static String getAdmobKey(String placement, String def) {
        JSONObject config = getPlacementConfig(placement);
        return config != null ? config.optString("admob_key", def) : def;
    }

    public static int getFacebookWidthMargin(String placement, int def) {
        JSONObject config = getPlacementConfig(placement);
        return config != null ? config.optInt("facebook_width_margin", def) : def;
    }

    public static int getFacebookBottomMargin(String placement, int def) {
        JSONObject config = getPlacementConfig(placement);
        return config != null ? config.optInt("facebook_bottom_margin", def) : def;
    }

    public static Boolean getServerConfig(String key, boolean def) {
        return getCachedConfig().optBoolean(key, def);
    }

    public static int getServerConfig(String key, int def) {
        return getCachedConfig().optInt(key, def);
    }

    public static String getServerConfig(String key, String def) {
        return getCachedConfig().optString(key, def);
    }

    private static JSONObject getPlacementConfig(String placement) {
        return placement == null ? null : getCachedConfig().optJSONObject(placement);
    }

    private static JSONObject getCachedConfig() {
        String json = LocalzzzStorageManager.getString(SharedPrefConstant.CACHED_SERVER_CONFIG, null);
        if (json != null) {
            try {
                return new JSONObject(json);
            } catch (Exception e) {
            }
        }
        return new JSONObject();
    }
}
