/*
 * Adapter for an app list in edit mode: it copies the given EditAppItem list and binds each item
 * to a row with an icon, a label and a selection badge. Rows are reused through an
 * EditAppViewHolder kept in the view tag, and icons come from an IconLoader built with this
 * adapter.
 */
package com.elvodex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvodex.R;
import com.elvodex.util.IconLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑应用adapter
 */
public class EditAppAdapter extends BaseAdapter {

    private Context context;
    private IconLoader imageLoader;
    private boolean editable = false;
    /**
     * Raw list holding a copy of the caller's items; getView casts each entry to EditAppItem.
     */
    private List items = new ArrayList<EditAppItem>();

    public EditAppAdapter(Context context, List list) {
        this.context = context;

        imageLoader = new IconLoader(this);

        // A null list leaves the adapter empty.
        if (list != null) {
            items.addAll(list);
        }
    }

    public void clearImageCache() {
        imageLoader.clearCache();
    }

    /**
     * Only stores the flag; rows show it on their next getView.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EditAppViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new EditAppViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.edit_app_item_layout, null);
            holder.iconView = (ImageView) view.findViewById(R.id.edit_app_image_icon);
            holder.labelView = (TextView) view.findViewById(R.id.edit_app_app_name);
            holder.badgeView = (ImageView) view.findViewById(R.id.edit_app_edit_icon);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (EditAppViewHolder) view.getTag();
        }
        EditAppItem item = (EditAppItem) items.get(position);
        holder.badgeView.setSelected(item.selected);
        // Selected items always have an enabled badge; unselected ones are enabled only outside
        // edit mode. Example: editable true and selected false give a disabled badge.
        holder.badgeView.setEnabled(item.selected || !editable);

        holder.labelView.setText(item.label);


        // The request is keyed by the item's iconKey and the ImageView's hashCode. While no
        // drawable comes back, the default system app icon is set, so a reused row never keeps the
        // previous app's icon.
        Drawable drawable = imageLoader.loadIcon(item.iconKey, holder.iconView.hashCode());
        if (drawable != null) {
            holder.iconView.setImageDrawable(drawable);
        } else {
            holder.iconView.setImageResource(android.R.drawable.sym_def_app_icon);
        }

        return view;
    }

}
