// Stand-in for the MoPub SDK (com.mopub.nativeads): the ad data inside a NativeAd.
package com.mopub.nativeads;

public abstract class BaseNativeAd {
    /** Set by NativeAd.setMoPubNativeEventListener; clicks on a prepared view go to it. */
    NativeAd.MoPubNativeEventListener eventListener;
}
