/*
 * Queries the package manager for launcher activities and keeps one item per package, skipping
 * this app. The items are then sorted with LabelComparator. Each selected flag comes from the
 * favourites SwipeConfig holds at load time, so later favourite changes show only after another
 * loadApps call.
 */
package com.elvodex.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.elvodex.adapter.EditAppItem;
import com.elvodex.util.SwipeConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.LabelComparator;

/**
 * The apps the favourites picker offers: every launchable app but this one, sorted by label,
 * marked selected when already a favourite.
 */
public class PickerAppList {
    private Context context;

    public PickerAppList(Context context) {
        this.context = context;
    }

    public List<EditAppItem> loadApps() {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Read once per load; each contains check scans this list.
        List<String> favorites = SwipeConfig.getInstance().getFavorites();
        Set<String> seen = new HashSet<String>();
        List<EditAppItem> items = new ArrayList<EditAppItem>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String pkg = info.activityInfo.packageName;
            // One package can expose several launcher activities. seen.add returns false for
            // repeats, so only the first activity's label is used. This app is skipped before it
            // is ever added to seen.
            if (pkg.equals(context.getPackageName()) || !seen.add(pkg)) {
                continue;
            }
            EditAppItem item = new EditAppItem();
            item.iconKey = pkg;
            item.label = info.loadLabel(pm).toString();
            item.selected = favorites.contains(pkg);
            items.add(item);
        }
        // Sorting runs once, after every item has been built.
        Collections.sort(items, new LabelComparator(this));
        return items;
    }
}
