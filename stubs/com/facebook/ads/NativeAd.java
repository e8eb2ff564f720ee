// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a full native ad (see NativeAdBase).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public String getAdBodyText() {
        return "Stand-in native ad";
    }

    /**
     * The cover is never fetched; its size is the usual 1.91:1 native cover.
     */
    public Image getAdCoverImage() {
        return new Image(1200, 628);
    }

    public void registerViewForInteraction(View container, MediaView mediaView, AdIconView adIconView,
                                           List<View> clickableViews) {
        registerViews(clickableViews);
    }
}
