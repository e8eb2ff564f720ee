package com.elvodex.base;

import android.content.Context;
import android.widget.BaseAdapter;

import com.elvodex.menu.item.MenuItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the items of one sector.
 */
public abstract class BaseMenuAdapter extends BaseAdapter {
    protected Context context;
    private List<MenuItem2> items = new ArrayList<MenuItem2>();

    public BaseMenuAdapter(Context context) {
        this.context = context;
    }

    public List<MenuItem2> getItems() {
        return items;
    }

    public void setList(List list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItem(MenuItem2 item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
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
        return position;
    }
}
