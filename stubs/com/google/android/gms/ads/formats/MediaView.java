// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.formats): the media slot. No media
// is fetched, so it stays empty.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}
