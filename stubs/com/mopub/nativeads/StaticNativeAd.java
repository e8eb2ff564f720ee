// Stand-in for the MoPub SDK (com.mopub.nativeads): a static native ad made from its own request. No
// image is fetched, so its image urls are empty.
package com.mopub.nativeads;

import android.view.View;

public class StaticNativeAd extends BaseNativeAd {
    private final String title;

    StaticNativeAd(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return "Stand-in native ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getIconImageUrl() {
        return "";
    }

    public String getMainImageUrl() {
        return "";
    }

    public String getPrivacyInformationIconClickThroughUrl() {
        return "";
    }

    public String getPrivacyInformationIconImageUrl() {
        return "";
    }

    /**
     * Tracks the view: a click on it is reported to the ad's event listener.
     */
    public void prepare(View view) {
        view.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onClick(v);
            }
        });
    }
}
