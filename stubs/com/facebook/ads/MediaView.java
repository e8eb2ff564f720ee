// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): the cover slot. No media is
// fetched, so it stays empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context) {
        super(context);
    }
}
