// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.formats): an app-install native ad
// (see NativeAd). It has no icon, since none is fetched.
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd extends NativeAd {

    public NativeAppInstallAd(String headline) {
        super(headline);
    }

    public Image getIcon() {
        return null;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
