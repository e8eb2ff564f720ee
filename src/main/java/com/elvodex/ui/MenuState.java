package com.elvodex.ui;

/**
 * The state of one sector (or of the move between two): its index, the fan's angle and whether
 * its items are being removed.
 */
public class MenuState {
    int index;
    float angle;
    boolean removeMode;

    MenuState(int index) {
        this.index = index;
    }

    public boolean isRemoveMode() {
        return removeMode;
    }

    public void restore() {
        removeMode = false;
        angle = 0;
    }
}
