/*
 * Fills the cache's app-entry map with a label for each installed package, adding entries only for
 * packages that are not already in the map.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.elvodex.util.InstalledAppCache;

import java.util.List;

public class LoadInstalledAppsRunnable implements Runnable {
	final InstalledAppCache owner;

	public LoadInstalledAppsRunnable(InstalledAppCache cache) {
		owner = cache;
	}

	@Override
	public void run() {
		// The GET_DISABLED_COMPONENTS flag is passed to getInstalledPackages along with the query.
		final List<PackageInfo> packs = InstalledAppCache.getPackageManager(owner).getInstalledPackages(PackageManager.GET_DISABLED_COMPONENTS);
		for (int i = 0; i < packs.size(); i++) {
			PackageInfo p = packs.get(i);
			String pkgName = p.packageName;
			// Existing entries are kept as they are, so running this again adds only new packages
			// and does not refresh labels that are already stored.
			if (InstalledAppCache.getAppEntries(owner).get(pkgName) == null) {
				// Only the label is filled in; the entry's icon reference is left unset here.
				AppEntry entry = new AppEntry(owner, null);
				entry.label = p.applicationInfo.loadLabel(InstalledAppCache.getPackageManager(owner)).toString();
				InstalledAppCache.getAppEntries(owner).put(pkgName, entry);
			}
		}
	}
}
