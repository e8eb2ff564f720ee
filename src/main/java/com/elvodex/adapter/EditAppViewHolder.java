/*
 * Caches one picker row's icon, badge and label views, with the adapter that made it.
 */
package com.elvodex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one picker row.
 */
public class EditAppViewHolder {
    final EditAppAdapter owner;
    public ImageView iconView;
    public ImageView badgeView;
    public TextView labelView;

    public EditAppViewHolder(EditAppAdapter adapter) {
        owner = adapter;
    }
}
