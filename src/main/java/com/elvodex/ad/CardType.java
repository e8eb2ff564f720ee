package com.elvodex.ad;

/**
 * The ad card layouts AdCardFactory builds.
 */
public enum CardType {
    SWIPENEWBIGCARD
}
