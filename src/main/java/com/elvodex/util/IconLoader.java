/*
 * Loads app icons off the UI thread for a BaseAdapter. loadIcon answers from InstalledAppCache
 * and, on a miss, queues a prioritized IconLoadTask once per package. A HandlerThread runs an
 * IconLoadLoop, which reaches the shared queue, both handlers, the cache and the adapter through
 * the static getters. clearCache drops the pending tasks and the dedup set, then queues quitTask.
 */
package com.elvodex.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.BaseAdapter;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

import unnamed.IconLoadLoop;
import unnamed.IconLoadTask;
import unnamed.QuitLoaderTask;

/**
 * Loads app icons on a worker thread for an adapter: loadIcon answers from the cache, or queues
 * the package and answers null; the adapter is told when the icon is there. clearCache stops the
 * worker.
 */
public class IconLoader {
    private BaseAdapter adapter;
    private InstalledAppCache iconCache;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler workerHandler;
    /**
     * Ascending order, so the task with the smallest priority number leaves the queue first; 16 is
     * only the initial capacity.
     */
    private BlockingQueue<IconLoadTask> taskQueue = new PriorityBlockingQueue<IconLoadTask>(16, new Comparator<IconLoadTask>() {
        @Override
        public int compare(IconLoadTask a, IconLoadTask b) {
            return Integer.compare(IconLoadTask.getPriority(a), IconLoadTask.getPriority(b));
        }
    });
    private IconLoadTask quitTask;
    /**
     * Packages already queued, so repeated lookups of one package, such as from adapter redraws,
     * add a single task; entries stay until clearCache.
     */
    private Set<String> queued = new HashSet<String>();

    public IconLoader(BaseAdapter adapter) {
        this.adapter = adapter;
        iconCache = InstalledAppCache.getInstance();
        // Integer.MIN_VALUE sorts ahead of any task with a larger priority number, so once added
        // the quit task is next to leave the queue.
        quitTask = new QuitLoaderTask(this, "", Integer.MIN_VALUE);
        HandlerThread worker = new HandlerThread("AppIconLoader");
        worker.start();
        workerHandler = new Handler(worker.getLooper());
        // Posted once; the loop then takes tasks from taskQueue on the worker thread.
        workerHandler.post(new IconLoadLoop(this));
    }

    public static BlockingQueue getTaskQueue(IconLoader loader) {
        return loader.taskQueue;
    }

    public static IconLoadTask getQuitTask(IconLoader loader) {
        return loader.quitTask;
    }

    public static Handler getWorkerHandler(IconLoader loader) {
        return loader.workerHandler;
    }

    public static Handler getMainHandler(IconLoader loader) {
        return loader.mainHandler;
    }

    public static InstalledAppCache getIconCache(IconLoader loader) {
        return loader.iconCache;
    }

    public static BaseAdapter getAdapter(IconLoader loader) {
        return loader.adapter;
    }

    public Drawable loadIcon(String pkg, int priority) {
        // Null when InstalledAppCache.getInstance(Application) had not run before this loader was
        // built, and then no icon is ever queued.
        if (iconCache == null) {
            return null;
        }
        Drawable icon = iconCache.getIcon(pkg);
        // Set.add returns false for a package already in queued, so only the first miss for a
        // package adds a task.
        if (icon == null && queued.add(pkg)) {
            taskQueue.add(new IconLoadTask(this, pkg, priority));
        }
        return icon;
    }

    public void clearCache() {
        // Dropping pending tasks and the queued set first leaves the quit task alone at the head.
        taskQueue.clear();
        queued.clear();
        taskQueue.add(quitTask);
    }
}
