package com.elvodex.ui;

/**
 * Told when the back key reaches the guide.
 */
public interface BackKeyListener {
    boolean onBackPressed();
}
