package com.elvodex.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BitmapLoadTask;
import unnamed.CacheFlushRunnable;
import unnamed.EmptyImageLoadListener;
import unnamed.SoftLruCache;
import unnamed.WeakTaskDrawable;

/**
 * Loads images by URL (http, https or file) into ImageViews on a background task. Loaded bitmaps
 * are kept in a 10-entry LRU cache whose evicted entries move to a soft cache; both are flushed
 * after a while without requests.
 */
public class ImageLoader {
    private static final int FLUSH_DELAY = 10 * 1000;
    private static final int TIMEOUT = 15 * 1000;

    private static ImageLoader instance;
    /**
     * Entries the LRU cache evicts, held softly so memory pressure can reclaim them.
     */
    private static final Map<Object, SoftReference<Object>> softCache = new ConcurrentHashMap<>();

    private final Map<Object, Object> lruCache = new SoftLruCache(5, 0.75f, true);
    private final Thread uiThread;
    private final Handler flushHandler;
    private final Runnable flusher = new CacheFlushRunnable(this);
    private final ImageLoadListener emptyListener = new EmptyImageLoadListener(this);

    private ImageLoader() {
        uiThread = Looper.getMainLooper().getThread();
        flushHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public static Map getSoftCache() {
        return softCache;
    }

    public static Thread getUiThread(ImageLoader loader) {
        return loader.uiThread;
    }

    /**
     * The task loading into this view, found through the WeakTaskDrawable set as its background.
     */
    public static BitmapLoadTask getLoadTask(ImageView view) {
        if (view != null) {
            Drawable background = view.getBackground();
            if (background instanceof WeakTaskDrawable) {
                return ((WeakTaskDrawable) background).getTask();
            }
        }
        return null;
    }

    /**
     * Runs on the task's background thread. Returns null when the URL can't be read or decoded.
     */
    public static Bitmap loadBitmap(ImageLoader loader, String url, ImageLoadListener listener) {
        Bitmap bitmap = loader.getCachedBitmap(url);
        if (bitmap != null) {
            return bitmap;
        }
        InputStream in = null;
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            in = connection.getInputStream();
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static void putBitmap(ImageLoader loader, String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            synchronized (loader.lruCache) {
                loader.lruCache.put(url, bitmap);
            }
        }
    }

    /**
     * Shows the image of url in view: at once when cached, else when its task has loaded it. A
     * failed load leaves the view as it was.
     */
    public void displayImage(String url, ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        resetFlushTimer();
        Bitmap bitmap = getCachedBitmap(url);
        if (bitmap != null) {
            cancelLoad(null, view);
            view.setImageBitmap(bitmap);
            return;
        }
        if (cancelLoad(url, view)) {
            BitmapLoadTask task = new BitmapLoadTask(this, view, emptyListener);
            view.setBackgroundDrawable(new WeakTaskDrawable(Color.TRANSPARENT, task));
            emptyListener.onLoadingStarted(url, view);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) new String[]{url});
        }
    }

    /**
     * Cancels the view's task unless it already loads url; returns false in that case.
     */
    private boolean cancelLoad(String url, ImageView view) {
        BitmapLoadTask task = getLoadTask(view);
        if (task != null) {
            if (url != null && url.equals(BitmapLoadTask.getUrl(task))) {
                return false;
            }
            task.cancel(true);
        }
        return true;
    }

    private Bitmap getCachedBitmap(String url) {
        synchronized (lruCache) {
            Bitmap bitmap = (Bitmap) lruCache.get(url);
            if (bitmap != null) {
                return bitmap;
            }
        }
        SoftReference<Object> ref = softCache.get(url);
        if (ref != null) {
            Bitmap bitmap = (Bitmap) ref.get();
            if (bitmap != null) {
                return bitmap;
            }
            softCache.remove(url);
        }
        return null;
    }

    public void flushCache() {
        synchronized (lruCache) {
            lruCache.clear();
        }
        softCache.clear();
    }

    private void resetFlushTimer() {
        flushHandler.removeCallbacks(flusher);
        flushHandler.postDelayed(flusher, FLUSH_DELAY);
    }
}
