package com.elvodex.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Told about one image load. The view may be null once it has been collected.
 */
public interface ImageLoadListener {

    void onLoadingStarted(String imageUri, View view);

    /**
     * @param reason 6 when the image could not be loaded or the load was cancelled
     */
    void onLoadingFailed(String imageUri, View view, int reason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);
}
