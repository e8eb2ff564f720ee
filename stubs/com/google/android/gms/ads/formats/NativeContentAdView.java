// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.formats): the frame a native ad is
// shown in, used as an XML tag in layout_native_admob_container (see NativeAdView).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeContentAdView extends NativeAdView {
    private View logoView;

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLogoView(View logoView) {
        this.logoView = logoView;
    }
}
