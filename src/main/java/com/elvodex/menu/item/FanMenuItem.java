package com.elvodex.menu.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.elvodex.menu.MenuItem;

/**
 * An app in the menu (a recent app or a favourite): its key is the package, a click launches it.
 */
public class FanMenuItem extends MenuItem {
    protected Context context;
    protected String key;
    protected Drawable icon;
    protected boolean removable;

    public FanMenuItem(Context context, String key, String label, Drawable icon, boolean removable) {
        this.context = context;
        this.key = key;
        this.label = label;
        this.icon = icon;
        this.removable = removable;
    }

    public Drawable getIcon() {
        return icon;
    }

    public CharSequence getLabel() {
        return label;
    }

    /** A pinned item has no "-" badge in edit mode. */
    public boolean isPinned() {
        return !removable;
    }

    public Object getKey() {
        return key;
    }

    public boolean isRemovable() {
        return removable;
    }

    public void onClick(View view) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(key);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
