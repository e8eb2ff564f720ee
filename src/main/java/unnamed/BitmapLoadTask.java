package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.elvodex.image.ImageLoadListener;
import com.elvodex.image.ImageLoader;

import java.lang.ref.WeakReference;

/**
 * Bitmap loading task
 */
public class BitmapLoadTask extends AsyncTask{
	/**
	 * URL used to load bitmap
	 */
	private String url ;
	/**
	 * A reference to a ImageView
	 */
	private final WeakReference imageViewRef;
	
	/**
	 * Listener to notify about the loading result
	 */
	private ImageLoadListener listener;
	final ImageLoader loader;

	public BitmapLoadTask(ImageLoader imageLoader, ImageView view,
			ImageLoadListener callBack) {
		super();
		loader = imageLoader;
		imageViewRef = new WeakReference(view);
		listener = callBack;
	}

	public static String getUrl(BitmapLoadTask task) {
		return task.url;
	}
	
	/**
	 * Runs on the background thread. Only params[0] is used; it is stored in url for getUrl and
	 * for delivery.
	 */
	protected Bitmap loadBitmap(String... params) {
		url = params[0];
		return ImageLoader.loadBitmap(loader, url, this.listener);
	}
	
	protected void deliverBitmap(Bitmap bitmap) {
		// A cancelled result is treated as failure: null goes to putBitmap and the listener is
		// told reason 6.
		if (isCancelled()) {
			bitmap = null;
		}
		ImageLoader.putBitmap(loader, url, bitmap);
		ImageView view = null;
		if (imageViewRef != null) {
			// The view may already be collected; the listener callbacks then get a null view.
			view = (ImageView) imageViewRef.get();
		}
		if (bitmap != null){
			listener.onLoadingComplete(url, view, bitmap);
		} else {
			listener.onLoadingFailed(url, view, 6);
		}
		// A reused view bound to a newer task keeps that task's image, and nothing is drawn off
		// the loader's UI thread.
		if (view != null) {
			// get the task associated with the ImageView
			BitmapLoadTask task = ImageLoader.getLoadTask(view);
			// Change bitmap only if this process is still associated with it
			if (this == task && ImageLoader.getUiThread(loader) != null
					&& ImageLoader.getUiThread(loader) == Thread.currentThread() && bitmap != null) {
				view.setImageBitmap(bitmap);
				view.setBackgroundResource(android.R.color.transparent);
				view.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadBitmap((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		 deliverBitmap((Bitmap)result);
	}
}
