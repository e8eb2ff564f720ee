/*
 * Image load listener whose three callbacks do nothing. It suits callers such as BitmapLoadTask,
 * which call their listener without a null check but here have no use for start, failure or
 * completion.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.elvodex.image.ImageLoadListener;
import com.elvodex.image.ImageLoader;

public class EmptyImageLoadListener implements ImageLoadListener {
	final ImageLoader loader;

	public EmptyImageLoadListener(ImageLoader imageLoader) {
		loader = imageLoader;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		;//empty
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, int reason) {
		;//empty
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		;//empty
	}
	
}
