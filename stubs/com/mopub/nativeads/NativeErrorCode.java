// Stand-in for the MoPub SDK (com.mopub.nativeads): why a native request failed.
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL
}
