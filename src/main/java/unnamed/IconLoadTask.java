/*
 * One queued icon job. It loads a package's icon into the loader's icon cache on the calling
 * thread, then posts a NotifyAdapterRunnable to the main handler so the adapter refreshes.
 */
package unnamed;

import com.elvodex.util.IconLoader;

/**
 * Icon load task
 */
public class IconLoadTask implements Runnable {
	String packageName;
	final IconLoader owner;
	/**
	 * This field is read only through the static getPriority.
	 */
	private int priority;
	public IconLoadTask(IconLoader loader, String pkgName, int aPriority) {
		owner = loader;
		packageName = pkgName;
		priority = aPriority;
	}

	public static int getPriority(IconLoadTask task) {
		return task.priority;
	}

	public void run() {
		//load icon in background thread
		IconLoader.getIconCache(owner).loadIcon(packageName);
		// The post happens only after loadIcon returns, so the adapter refresh comes after the
		// icon is cached.
		IconLoader.getMainHandler(owner).post(new NotifyAdapterRunnable(this));
	}
}
