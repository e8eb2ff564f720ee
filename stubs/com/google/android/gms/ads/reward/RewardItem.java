/*
 * Stand-in for Google Mobile Ads' RewardItem (com.google.android.gms.ads.reward): the reward a
 * rewarded ad grants once it has been shown.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
    int getAmount();
}
