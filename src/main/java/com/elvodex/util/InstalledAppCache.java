package com.elvodex.util;

import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppEntry;
import unnamed.LoadInstalledAppsRunnable;

/**
 * Cache of the installed apps: label per package, filled on a background thread by start(), and
 * icons loaded on demand (held weakly).
 */
public class InstalledAppCache {
    private static InstalledAppCache instance;

    private PackageManager packageManager;
    private Map<String, AppEntry> appEntries = new ConcurrentHashMap<String, AppEntry>();

    private InstalledAppCache(Application application) {
        packageManager = application.getPackageManager();
    }

    public static synchronized InstalledAppCache getInstance(Application application) {
        if (instance == null) {
            instance = new InstalledAppCache(application);
        }
        return instance;
    }

    public static InstalledAppCache getInstance() {
        return instance;
    }

    public static PackageManager getPackageManager(InstalledAppCache cache) {
        return cache.packageManager;
    }

    public static Map<String, AppEntry> getAppEntries(InstalledAppCache cache) {
        return cache.appEntries;
    }

    public void start() {
        new Thread(new LoadInstalledAppsRunnable(this), "InstalledAppCache").start();
    }

    /** Loads the app's icon into its entry (the worker thread of IconLoader calls this). */
    public Drawable loadIcon(String pkg) {
        Drawable icon = getIcon(pkg);
        if (icon != null) {
            return icon;
        }
        try {
            icon = packageManager.getApplicationIcon(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        AppEntry entry = appEntries.get(pkg);
        if (entry == null) {
            entry = new AppEntry(this, null);
            appEntries.put(pkg, entry);
        }
        entry.iconRef = new WeakReference(icon);
        return icon;
    }

    /** The cached icon, or null when it isn't loaded (or was collected). */
    public Drawable getIcon(String pkg) {
        AppEntry entry = appEntries.get(pkg);
        return entry == null || entry.iconRef == null ? null : (Drawable) entry.iconRef.get();
    }
}
