package com.elvodex.menu;

/**
 * Anything the menu lists under a label.
 */
public class MenuItem {
    public String label;
}
