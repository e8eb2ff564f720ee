/*
 * Icon task whose run loads no icon; instead it quits the looper of the loader's worker handler,
 * which stops the work posted there.
 */
package unnamed;

import com.elvodex.util.IconLoader;

/**
 * DummyTask to quit the loader
 */
public class QuitLoaderTask extends IconLoadTask {

	public QuitLoaderTask(IconLoader loader, String packageName,
			int priority) {
		super(loader, packageName, priority);
	}

	@Override
	public void run() {
		IconLoader.getWorkerHandler(owner).getLooper().quit();
	}
}
