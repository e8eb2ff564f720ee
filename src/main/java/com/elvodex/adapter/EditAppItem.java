package com.elvodex.adapter;

import com.elvodex.menu.MenuItem;

/**
 * A row of the favourites picker: an installed app (iconKey is its package), selected when it is
 * already a favourite.
 */
public class EditAppItem extends MenuItem {
    public boolean selected;
    public String iconKey;
}
