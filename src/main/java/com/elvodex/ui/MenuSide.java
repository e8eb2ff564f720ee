package com.elvodex.ui;

/**
 * The side of the screen the menu opens on.
 */
public enum MenuSide {
    LEFT, RIGHT
}
