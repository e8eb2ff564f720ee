/*
 * Comparator that orders UsageStats by last time used, with the newest first.
 */
package unnamed;

import android.app.usage.UsageStats;

import java.util.Comparator;

public final class LastUsedComparator implements
			Comparator {
		public int compareLastTimeUsed(UsageStats a, UsageStats b) {
			// return by descending order
			if (a.getLastTimeUsed() > b.getLastTimeUsed()) {
				// For example, if a was last used at 200 and b at 100, this returns -1, so a sorts
				// before b.
				return -1;
			} else if (a.getLastTimeUsed() < b.getLastTimeUsed()) {
				return 1;
			} else {
				return 0;
			}
		}

		@Override
		public int compare(Object object, Object object2) {
			// Raw casts: any element that is not a UsageStats throws ClassCastException.
			return compareLastTimeUsed((UsageStats) object, (UsageStats) object2);
		}
	}
