package com.elvodex.loader;

import java.util.List;

/**
 * Told when a list of menu items has been loaded.
 */
public interface ListLoadCallback {
    void onListLoaded(List list);
}
