package unnamed;

import com.elvodex.util.InstalledAppCache;

import java.lang.ref.WeakReference;

public class AppEntry {
	public WeakReference iconRef;
	public String label;
	final InstalledAppCache owner;

	private AppEntry(InstalledAppCache cache) {
		owner = cache;
	}

	/**
	 * The second argument is ignored; only the cache is kept.
	 */
	public AppEntry(InstalledAppCache cache, LoadInstalledAppsRunnable loader) {
		this(cache);
	}

}
