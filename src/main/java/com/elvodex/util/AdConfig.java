package com.elvodex.util;

/**
 * The swipe's ad placement: SwipeMgr.setAdSid writes it, the ad loader and the show stats read it.
 */
public class AdConfig {
    public static int PID;
}
