package unnamed;

import com.elvodex.image.ImageLoader;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRU map which moves its eldest entry into the soft reference cache
 */
public final class SoftLruCache extends LinkedHashMap {
	public SoftLruCache(int initialCapacity, float loadFactor,
			boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
	}

	/**
	 * Runs after every put. Once more than 10 entries are held, the eldest moves to the soft cache
	 * instead of being dropped.
	 */
	@Override
	protected boolean removeEldestEntry(Map.Entry eldest) {
		 if (size() > 10 /* LRU_CAPACITY */) {
			 ImageLoader.getSoftCache().put(
					 eldest.getKey(), new SoftReference<Object>(eldest.getValue()));
			 return true;
		 }
		 return false;
	}
}
