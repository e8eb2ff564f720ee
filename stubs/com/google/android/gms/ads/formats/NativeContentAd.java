// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.formats): a content native ad (see
// NativeAd). It has no logo, since none is fetched.
package com.google.android.gms.ads.formats;

public class NativeContentAd extends NativeAd {

    public NativeContentAd(String headline) {
        super(headline);
    }

    public Image getLogo() {
        return null;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
