package xxx.yyy.zzz.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * One serial background thread for queued and delayed work, and the main looper for UI work.
 */
public class Async {

    private static final ScheduledExecutorService sQueue = Executors.newSingleThreadScheduledExecutor();
    private static final Handler sUiHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs the task on the background thread, after every task queued before it.
     */
    public static void scheduleInQueue(Runnable task) {
        sQueue.execute(task);
    }

    /**
     * Runs the task on the background thread after delayMillis.
     */
    public static void schedule(long delayMillis, Runnable task) {
        sQueue.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs the task on the main thread after delayMillis.
     */
    public static void scheduleTaskOnUiThread(long delayMillis, Runnable task) {
        sUiHandler.postDelayed(task, delayMillis);
    }
}
