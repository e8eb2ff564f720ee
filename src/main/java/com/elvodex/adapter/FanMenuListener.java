package com.elvodex.adapter;

/**
 * The favourites' edit hooks: whether the "-" badges show, and removing an item.
 */
public interface FanMenuListener {
    boolean canEdit();

    void onItemRemove(int position);
}
