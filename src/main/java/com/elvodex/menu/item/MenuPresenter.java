/*
 * Builds the recent sector's list from the usage stats of the last 24 hours and hands it to the
 * main thread. load runs the query and builds the items on the calling thread. It then posts the
 * finished list to a ListLoadListener, which reaches the adapter through the static getListHolder.
 * loadRecent keeps one entry per package and sorts them with LastUsedComparator. It then drops
 * this app and packages without a launch intent, and stops at nine items.
 */
package com.elvodex.menu.item;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.elvodex.base.BaseMenuAdapter;
import com.elvodex.loader.ListLoadCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LastUsedComparator;
import unnamed.ListLoadListener;

/**
 * Loads the recent apps (from UsageStats, last used first, at most 9 launchable apps besides this
 * one) into the recent sector's adapter.
 */
public class MenuPresenter {
    private static final int MAX_ITEMS = 9;
    private static final long DAY = 24L * 60 * 60 * 1000;

    private Context context;
    private BaseMenuAdapter listHolder;
    /**
     * Bound to the main looper, so the posted callback runs on the UI thread whatever thread calls
     * load.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public MenuPresenter(Context context, BaseMenuAdapter holder) {
        this.context = context;
        listHolder = holder;
    }

    public static BaseMenuAdapter getListHolder(MenuPresenter presenter) {
        return presenter.listHolder;
    }

    public void load() {
        // The query and the item building happen here, on the caller's thread; only the delivery
        // is posted.
        final List list = loadRecent();
        final ListLoadCallback callback = new ListLoadListener(this);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onListLoaded(list);
            }
        });
    }

    private List<FanMenuItem> loadRecent() {
        List<FanMenuItem> items = new ArrayList<FanMenuItem>();
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // Without the service, or with no stats returned below, an empty list is still delivered.
        if (usm == null) {
            return items;
        }
        long now = System.currentTimeMillis();
        List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - DAY, now);
        if (stats == null) {
            return items;
        }
        // One entry per package, the latest use.
        Map<String, UsageStats> latest = new HashMap<String, UsageStats>();
        for (UsageStats s : stats) {
            UsageStats seen = latest.get(s.getPackageName());
            // A daily query can return several buckets for one package, so the newest last use
            // wins; entries with no recorded use (0) are never kept.
            if (s.getLastTimeUsed() > 0 && (seen == null || seen.getLastTimeUsed() < s.getLastTimeUsed())) {
                latest.put(s.getPackageName(), s);
            }
        }
        List<UsageStats> sorted = new ArrayList<UsageStats>(latest.values());
        Collections.sort(sorted, new LastUsedComparator());
        PackageManager pm = context.getPackageManager();
        for (UsageStats s : sorted) {
            String pkg = s.getPackageName();
            // Checked before the filters, so the list holds at most nine apps even when more
            // qualify.
            if (items.size() >= MAX_ITEMS) {
                break;
            }
            // Packages with no launcher activity give a null launch intent and are skipped.
            if (pkg.equals(context.getPackageName()) || pm.getLaunchIntentForPackage(pkg) == null) {
                continue;
            }
            try {
                ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                items.add(new FanMenuItem(context, pkg, info.loadLabel(pm).toString(), info.loadIcon(pm), false));
            } catch (PackageManager.NameNotFoundException e) {
                // uninstalled since it was used
            }
        }
        return items;
    }
}
