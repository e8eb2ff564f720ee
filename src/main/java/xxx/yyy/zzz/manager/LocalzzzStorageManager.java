/*
 * Wraps one private SharedPreferences file of the application, named "preferences", in static
 * typed getters and setters. getPreferences ignores its argument, so every key lands in that
 * single file. Every setter writes synchronously through commit(). getAndIncrease and
 * getOnceBoolean each pair a read with a write.
 */
package xxx.yyy.zzz.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import xxx.yyy.zzz.SuperApplication;
import xxx.yyy.zzz.logger.DebugUtil;

public class LocalzzzStorageManager {

    private static SharedPreferences getPreferences(String passname) {
        return getHashSharedPreference();
    }

    public static SharedPreferences getHashSharedPreference() {
        return SuperApplication.getInstance()
                .getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static boolean hasKey(String key) {
        return getPreferences(key).contains(key);
    }

    public static void setBoolean(String key, boolean value) {
        getPreferences(key).edit().putBoolean(key, value).commit();
    }

    public static void setInt(String key, int value) {
        getPreferences(key).edit().putInt(key, value).commit();
    }

    /**
     * Returns the stored value and saves that value plus one, so the first call for a new key
     * returns 0 and leaves 1.
     */
    public static int getAndIncrease(String key) {
        int value = getInt(key, 0);
        setInt(key, value + 1);
        return value;
    }

    /**
     * The Long is unboxed for putLong, so a null value throws.
     */
    public static void setLong(String key, Long value) {
        getPreferences(key).edit().putLong(key, value).commit();
    }

    public static void setFloat(String key, float value) {
        getPreferences(key).edit().putFloat(key, value).commit();
    }

    public static void setString(String key, String value) {
        getPreferences(key).edit().putString(key, value).commit();
    }

    /**
     * Returns true on the first call for a key, or whenever the key is unset, and then stores
     * false. Later calls return false. Being synchronized keeps two callers of this method from
     * both seeing true.
     */
    public static synchronized boolean getOnceBoolean(String key) {
        boolean firstLaunch = getBoolean(key, true);
        setBoolean(key, false);
        return firstLaunch;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences(key).getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getPreferences(key).getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getPreferences(key).getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getPreferences(key).getString(key, defaultValue);
    }

    /**
     * Always true in debug builds. Otherwise true only when ADB is turned off in system settings
     * and the stored "channel" string equals the literal compared here.
     */
    public static boolean isFacebookReceiver() {
        boolean isDev = Settings.Secure.getInt(SuperApplication.getInstance().getContentResolver(), Settings.Secure.ADB_ENABLED, 0) > 0;

        return (!isDev && "facebook".equals(LocalzzzStorageManager.getString("channel", null))) || DebugUtil.DEBUG;
    }

    public static boolean contains(String key) {
        return getPreferences(key).contains(key);
    }
}
