package com.elvodex.data;

import android.app.Application;

import com.elvodex.util.SwipeConfig;

/**
 * The swipe switch as SwipeMgr writes it. It is stored in SwipeConfig, where every reader looks.
 */
public class SwipeSettings {
    private static SwipeSettings instance;
    private SwipeConfig config;

    private SwipeSettings(Application application) {
        config = SwipeConfig.getInstance(application);
    }

    public static synchronized void init(Application application) {
        if (instance == null) {
            instance = new SwipeSettings(application);
        }
    }

    public static SwipeSettings getInstance() {
        return instance;
    }

    public void setSwipeOpen(boolean open) {
        config.setSwipeOpen(open);
    }
}
