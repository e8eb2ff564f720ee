/*
 * Backs a BaseAdapter with one list of FanMenuItems. Each mutator calls notifyDataSetChanged so
 * the attached view redraws. getView stays abstract, so subclasses supply the row views.
 */
package com.elvodex.base;

import android.content.Context;
import android.widget.BaseAdapter;

import com.elvodex.menu.item.FanMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the items of one sector.
 */
public abstract class BaseMenuAdapter extends BaseAdapter {
    protected Context context;
    private List<FanMenuItem> items = new ArrayList<FanMenuItem>();

    public BaseMenuAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list, so edits made through it skip notifyDataSetChanged.
     */
    public List<FanMenuItem> getItems() {
        return items;
    }

    public void setList(List list) {
        items.clear();
        // A null list just empties the sector.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItem(FanMenuItem item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        items.remove(position);
        notifyDataSetChanged();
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
        // The id is the position, so the ids of later items shift after a removal.
        return position;
    }
}
