/*
 * Stand-in for Google Mobile Ads' RewardedVideoAd (com.google.android.gms.ads.reward), a plain ad
 * with no network. A load answers on the main thread: it fills when the ad unit id is non-empty
 * and fails with AdRequest.ERROR_CODE_NO_FILL otherwise. Showing the loaded ad opens it, grants its reward
 * and closes it, in that order; there is no reward without a show.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    /** What one ad grants: the amount of the unit's reward. */
    private static final int REWARD_AMOUNT = 3;

    private RewardedVideoAdListener listener;
    private String loadedAdUnitId;

    public RewardedVideoAd(Context context) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId != null && !adUnitId.isEmpty()) {
                loadedAdUnitId = adUnitId;
                if (listener != null) listener.onRewardedVideoAdLoaded();
            } else if (listener != null) {
                listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loadedAdUnitId != null;
    }

    public void show() {
        if (loadedAdUnitId == null) return;
        loadedAdUnitId = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onRewardedVideoAdOpened();
            listener.onRewarded(() -> REWARD_AMOUNT);
            listener.onRewardedVideoAdClosed();
        });
    }
}
