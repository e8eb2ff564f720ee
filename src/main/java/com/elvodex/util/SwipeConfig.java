/*
 * Singleton over the private SharedPreferences file that holds the swipe's flags and favourites.
 * getInstance(Context) must run once before the no-argument getInstance returns non-null. Each
 * flag defaults to true when unset, so a fresh install has swipe open, the guide pending and both
 * sides enabled. Favourites are one comma-joined string, parsed into a new list on every call; add
 * and remove rewrite it with apply, which updates memory at once and writes to disk in the
 * background.
 */
package com.elvodex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The swipe's settings in one preferences file: swipe open, the first-run guide flag, the enabled
 * sides and the favourite apps (package names, in the order they were added).
 */
public class SwipeConfig {
    private static final String PREFS = "swipe_settings";
    private static final String KEY_OPEN = "swipe_open";
    private static final String KEY_GUIDE = "guide_needed";
    private static final String KEY_LEFT = "left_enabled";
    private static final String KEY_RIGHT = "right_enabled";
    private static final String KEY_FAVORITES = "favorites";

    private static SwipeConfig instance;
    private SharedPreferences prefs;

    private SwipeConfig(Context context) {
        // The application context is stored, so the singleton keeps no activity alive.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized SwipeConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SwipeConfig(context);
        }
        return instance;
    }

    /** Only after getInstance(Context) has run, which SwipeMgr's constructor does. */
    public static SwipeConfig getInstance() {
        return instance;
    }

    public boolean isSwipeOpen() {
        return prefs.getBoolean(KEY_OPEN, true);
    }

    public void setSwipeOpen(boolean open) {
        prefs.edit().putBoolean(KEY_OPEN, open).apply();
    }

    public boolean isGuideNeeded() {
        return prefs.getBoolean(KEY_GUIDE, true);
    }

    public void setGuideNeeded(boolean needed) {
        prefs.edit().putBoolean(KEY_GUIDE, needed).apply();
    }

    public boolean isLeftEnabled() {
        return prefs.getBoolean(KEY_LEFT, true);
    }

    public boolean isRightEnabled() {
        return prefs.getBoolean(KEY_RIGHT, true);
    }

    public List<String> getFavorites() {
        List<String> list = new ArrayList<String>();
        // When unset the value is "", and TextUtils.split of "" gives an empty array, so there are
        // no favourites; an empty piece such as the middle of "a,,b" is dropped by the length
        // check.
        String saved = prefs.getString(KEY_FAVORITES, "");
        for (String pkg : TextUtils.split(saved, ",")) {
            if (pkg.length() > 0) {
                list.add(pkg);
            }
        }
        return list;
    }

    public void addFavorite(String pkg) {
        List<String> list = getFavorites();
        // Duplicates are ignored and nothing is written: favourites "a,b" plus "a" stays "a,b",
        // while plus "c" becomes "a,b,c".
        if (!list.contains(pkg)) {
            list.add(pkg);
            prefs.edit().putString(KEY_FAVORITES, TextUtils.join(",", list)).apply();
        }
    }

    public void removeFavorite(String pkg) {
        List<String> list = getFavorites();
        // remove returns false when pkg is not listed, and then the stored string is left
        // untouched.
        if (list.remove(pkg)) {
            prefs.edit().putString(KEY_FAVORITES, TextUtils.join(",", list)).apply();
        }
    }
}
