/*
 * Wraps one DuNativeAd for AdConfig.PID and turns each loaded ad into a big ad card for an
 * AdCallback. loadAd installs a NativeAdLoaderListener built with this loader and the callback,
 * sets loading and calls load. The static dispatchAd and setLoading let outside classes run
 * deliverAd and change the flag, and release clears both the flag and the listener.
 */
package com.elvodex.ad;

import android.content.Context;

import com.duapps.ad.DuNativeAd;
import com.elvodex.ad.card.AdCardView;
import com.elvodex.util.AdConfig;

import unnamed.NativeAdLoaderListener;

/**
 * 加载广告类
 */

public class NativeAdLoader {
    public static final String TAG = "c";

    private Context context;
    private DuNativeAd nativeAd;
    private boolean loading;

    public NativeAdLoader(Context context) {
        loading = false;
        this.context = context;
        nativeAd = new DuNativeAd(this.context, AdConfig.PID);
    }

    // 供广告回调类访问
    public static void dispatchAd(NativeAdLoader loader, AdCallback adCallback, DuNativeAd ad) {
        loader.deliverAd(adCallback, ad);
    }

    public static boolean setLoading(NativeAdLoader loader, boolean loading) {
        loader.loading = loading;
        return loading;
    }

    public void release() {
        loading = false;
        nativeAd.setMobulaAdListener(null);
    }

    public void loadAd(final AdCallback adCallback) {
        // 防止重复加载广告
        if (loading) {
            // A second call during a load returns here, so its callback is never used and only the
            // first one gets the result.
            return;
        }
        nativeAd.setMobulaAdListener(new NativeAdLoaderListener(this, adCallback));
        loading = true;
        nativeAd.load();
    }

    /**
     * The callback gets the card, or -1 when none could be built. loading is cleared either way
     * before fill() is called.
     */
    private void deliverAd(final AdCallback adCallback, DuNativeAd ad) {
        // Cards are always of type SWIPENEWBIGCARD, built from the ad's real source; only a
        // non-null card is registered for interaction.
        AdCardView view = AdCardFactory.create(context, CardType.SWIPENEWBIGCARD, ad.getRealSource());
        if (view != null) {
            ad.registerViewForInteraction(view);
        }
        if (adCallback != null) {
            if (view != null) {
                adCallback.onAdViewReady(view);
            } else {
                adCallback.onAdError(-1);
            }
        }

        loading = false;

        // fill runs after every delivery, with or without a card.
        nativeAd.fill();
    }

}
