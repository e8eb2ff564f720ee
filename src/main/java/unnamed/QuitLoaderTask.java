package unnamed;

import android.os.Looper;

import com.elvodex.util.IconLoader;

/**
 * DummyTask to quit the loader
 */
public class QuitLoaderTask extends IconLoadTask {

	final IconLoader owner2;

	public QuitLoaderTask(IconLoader loader, String packageName,
			int priority) {
		super(loader, packageName, priority);
		owner2 = loader;
	}

	/**
	 * Quits the worker looper instead of loading; work queued behind it is dropped.
	 */
	@Override
	public void run() {
		Looper l = IconLoader.getWorkerHandler(owner2).getLooper();
		l.quit();
	}
}
