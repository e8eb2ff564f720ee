package com.elvodex.ui;

/**
 * Whether the item at an index of the favourites may be removed.
 */
public interface RemovableChecker {
    boolean isRemovable(int index);
}
