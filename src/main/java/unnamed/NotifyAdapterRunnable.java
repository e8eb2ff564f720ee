/*
 * Runs on the main handler after an icon task finishes: it logs the package and tells the loader's
 * adapter that its data changed, so views redraw with the cached icon.
 */
package unnamed;

import com.elvodex.util.IconLoader;
import com.elvodex.util.Logger;

class NotifyAdapterRunnable implements Runnable {
	final IconLoadTask task;

	NotifyAdapterRunnable(IconLoadTask iconLoadTask) {
		task = iconLoadTask;
	}

	@Override
	public void run() {
		Logger.debug("AppIconLoader", "loading success :" + task.packageName);
		IconLoader.getAdapter(task.owner).notifyDataSetChanged();
	}
};
