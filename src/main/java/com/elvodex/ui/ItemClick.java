/*
 * Runs the inherited item-click handling, then always queues
 * SwipeMgr.getInstance().closeMenu(true) through Async.scheduleTaskOnUiThread with a 500L
 * argument.
 */
package com.elvodex.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elvodex.SwipeMgr;

import unnamed.IndexedItemClickListener;

import xxx.yyy.zzz.async.Async;

public class ItemClick extends IndexedItemClickListener{
    public ItemClick(SlideMenuView slideMenuView, int index) {
        super(slideMenuView, index);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Any exception from the superclass handler is printed and swallowed, and the finally
        // block still queues the menu close, so the close is never skipped.
        try {
            super.onItemClick(adapterView, view, position, id);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    SwipeMgr.getInstance().closeMenu(true);
                }
            };
            Async.scheduleTaskOnUiThread(500L, task);
        }
    }
}
