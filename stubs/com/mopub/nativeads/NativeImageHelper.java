// Stand-in for the MoPub SDK (com.mopub.nativeads): loads an ad image into a view. The stand-in fetches
// no images, so the view is left empty.
package com.mopub.nativeads;

import android.widget.ImageView;

public class NativeImageHelper {

    public static void loadImageView(String url, ImageView imageView) {
        imageView.setImageDrawable(null);
    }
}
