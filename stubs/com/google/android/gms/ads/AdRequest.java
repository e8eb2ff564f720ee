// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): one ad request. Test devices
// change nothing, since the stand-in never serves real ads.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code a load fails with when no ad is filled. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
