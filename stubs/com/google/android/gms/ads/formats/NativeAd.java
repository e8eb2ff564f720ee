// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.formats): a native ad made from its
// own request. No image is fetched, so it has none.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAd {
    private final String headline;

    NativeAd(String headline) {
        this.headline = headline;
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return "Stand-in native ad";
    }

    public CharSequence getCallToAction() {
        return "Open";
    }

    public List<Image> getImages() {
        return new ArrayList<>();
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
