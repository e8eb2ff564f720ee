package com.elvodex.ui;

/**
 * Told by the sector icons (and swipes on the fan) which sector the user picks.
 */
public interface InstructCallback {
    boolean isSelectable();

    void onSelected(int currentIndex, int selectedIndex);
}
