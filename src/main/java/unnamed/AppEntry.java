package unnamed;

import com.elvodex.util.AppLifecycleTracker;

import java.lang.ref.WeakReference;

public class AppEntry {
	public WeakReference iconRef;
	public String label;
	final AppLifecycleTracker owner;

	private AppEntry(AppLifecycleTracker tracker) {
		owner = tracker;
	}

	/**
	 * The second argument is ignored; only the tracker is kept.
	 */
	public AppEntry(AppLifecycleTracker tracker, LoadInstalledAppsRunnable loader) {
		this(tracker);
	}

}
