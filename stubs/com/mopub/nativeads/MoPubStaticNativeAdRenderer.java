// Stand-in for the MoPub SDK (com.mopub.nativeads): renders static native ads through a ViewBinder.
// The app binds its views itself, so the stand-in only keeps the binder.
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer {
    final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
}
