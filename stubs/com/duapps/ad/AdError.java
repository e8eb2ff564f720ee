// Stand-in for the DU Ad Platform SDK (com.duapps.ad): why a load failed.
package com.duapps.ad;

public class AdError {
    /** The code a load fails with when no ad is filled. */
    public static final int NO_FILL_ERROR_CODE = 1001;

    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
