/*
 * Wraps the image loader's flushCache call in a Runnable, so the flush can be handed to a handler
 * or executor.
 */
package unnamed;

import com.elvodex.image.ImageLoader;

/**
 * Runnable to flush the cache
 */
public class CacheFlushRunnable implements Runnable {
	private final ImageLoader loader;

	public CacheFlushRunnable(ImageLoader imageLoader) {
		loader = imageLoader;
	}

	@Override
	public void run() {
		loader.flushCache();
	}
}
