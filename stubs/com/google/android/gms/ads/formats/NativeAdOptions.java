// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.formats): native ad options (none
// are set by the app).
package com.google.android.gms.ads.formats;

public class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
