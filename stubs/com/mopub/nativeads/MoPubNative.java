// Stand-in for the MoPub SDK (com.mopub.nativeads): requests one native ad. A request answers on the
// main thread: a plain StaticNativeAd made from its own ad unit id when the id is non-empty,
// NETWORK_NO_FILL otherwise. No network is used.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPubNative {
    private final String adUnitId;
    private final MoPubNativeNetworkListener networkListener;
    private MoPubStaticNativeAdRenderer renderer;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener networkListener) {
        this.adUnitId = adUnitId;
        this.networkListener = networkListener;
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
        this.renderer = renderer;
    }

    public void makeRequest() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                networkListener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
            } else {
                networkListener.onNativeLoad(new NativeAd(new StaticNativeAd("MoPub ad " + adUnitId)));
            }
        });
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
