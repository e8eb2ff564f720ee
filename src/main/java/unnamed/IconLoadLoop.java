/*
 * Worker loop for icon loading. Each run blocks on the loader's task queue for one task, runs that
 * task, and then reposts itself to the worker handler until the task it took is the loader's quit
 * task.
 */
package unnamed;

import com.elvodex.util.IconLoader;
import com.elvodex.util.Logger;

/**
 * A runnable class to get next task
 */
public class IconLoadLoop implements Runnable {
	final IconLoader owner;

	public IconLoadLoop(IconLoader loader) {
		owner = loader;
	}
	
	@Override
	public void run() {
		Logger.debug("AppIconLoader", "feedRun now!");
		IconLoadTask task = null;
		try {
			// take() blocks until a task arrives. If the thread is interrupted, task stays null,
			// so nothing runs and the loop still reposts, because null is not the quit task.
			task = (IconLoadTask)IconLoader.getTaskQueue(owner).take();
		} catch (InterruptedException e) {
			Logger.error("AppIconLoader", "Swipe", e);
		}
		if (null != task) {
			Logger.debug("AppIconLoader", "get one task :" + task.packageName);
			task.run();
		}
		// The comparison is by reference, so only the loader's own quit task instance ends the
		// loop.
		if(task != IconLoader.getQuitTask(owner)) {
			//restart the loop
			IconLoader.getWorkerHandler(owner).post(this);
		}
	}
}
