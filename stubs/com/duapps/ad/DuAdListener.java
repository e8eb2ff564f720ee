// Stand-in for the DU Ad Platform SDK (com.duapps.ad): load, error and click events of a DuNativeAd.
package com.duapps.ad;

public interface DuAdListener {
    void onError(DuNativeAd nativeAd, AdError adError);

    void onAdLoaded(DuNativeAd nativeAd);

    void onClick(DuNativeAd nativeAd);
}
