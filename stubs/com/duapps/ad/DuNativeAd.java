// Stand-in for the DU Ad Platform SDK (com.duapps.ad): a native ad for one placement id (pid). A load
// answers on the main thread: a plain ad made from its own pid when the pid is non-zero, an AdError
// otherwise. No network is used and no image is fetched (the image urls are empty).
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.duapps.ad.entity.strategy.NativeAd;

public class DuNativeAd {
    private final int pid;
    private DuAdListener listener;

    public DuNativeAd(Context context, int pid) {
        this(context, pid, 1);
    }

    /**
     * cacheSize is how many ads the SDK keeps ready; the stand-in makes each ad on load, so it keeps
     * none.
     */
    public DuNativeAd(Context context, int pid, int cacheSize) {
        this.pid = pid;
    }

    /**
     * A null listener drops the results of loads still under way.
     */
    public void setMobulaAdListener(DuAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (pid == 0) {
                listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE));
            } else {
                listener.onAdLoaded(this);
            }
        });
    }

    /**
     * Asks the SDK to fetch ads ahead for the next load. The stand-in makes each ad on load, so there
     * is nothing to fetch.
     */
    public void fill() {
    }

    public String getTitle() {
        return "DU ad " + pid;
    }

    public String getShortDesc() {
        return "Stand-in native ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    /**
     * The ad data behind this ad, as the ad cards show it.
     */
    public NativeAd getRealSource() {
        return new NativeAd(getTitle(), getCallToAction(), getIconUrl(), getImageUrl());
    }

    /**
     * A click on the view is reported to the listener.
     */
    public void registerViewForInteraction(View view) {
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this);
            }
        });
    }
}
