package com.elvodex.ad;

import android.view.View;

import com.duapps.ad.DuNativeAd;

/**
 * Told what became of a menu ad: its card view is ready, it failed (-1 when no card could be
 * built), or it was clicked.
 */
public interface AdCallback {
    void onAdViewReady(View adView);

    void onAdError(int errorCode);

    void onAdClicked(DuNativeAd ad);
}
