package com.elvodex.ui;

/**
 * Told while a favourite is dragged: whether it is over the trash (ripple), and whether the drag
 * has ended (removable).
 */
public interface SlideStateCallback {
    void onStateChanged(boolean ripple, boolean removable);
}
