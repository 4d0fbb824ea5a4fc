package jallanex.core.collections.cache;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import jallanex.core.collections.Cache;

/**
 * This class implements a cache with {@link java.util.LinkedHashMap LinkedHashMap}. This cache uses
 * a hash table and linked list running through its items. The items is indexed by its hashcode and
 * lives in a doubly-linked list by the order of acess.
 * 
 * @see LinkedHashMap
 */
public class AccessOrderHashCache extends AbstractCache implements Cloneable, Serializable {

	/**
	 * Fixed so that serialized instances stay readable after class changes.
	 */
	private static final long serialVersionUID = 1734981299356517097L;

	static final int MAXIMUM_SIZE = 1024;

	static final int INITIAL_CAPACITY = 32;

	static final float LOAD_FACTOR = 0.75f;

	public AccessOrderHashCache() {
		this(INITIAL_CAPACITY);
	}

	public AccessOrderHashCache(int initialCapacity) {
		this(initialCapacity, LOAD_FACTOR);
	}

	public AccessOrderHashCache(int initialCapacity, float loadFactor) {
		this(initialCapacity, loadFactor, MAXIMUM_SIZE);
	}

	public AccessOrderHashCache(Cache source) {
		// Capacity fits the source size at the load factor, with a floor of 32. Size 60 gives 60 /
		// 0.75 + 1 = 81; size 12 gives 17, which is raised to 32.
		this(Math.max(((int) (source.size() / LOAD_FACTOR)) + 1, INITIAL_CAPACITY), LOAD_FACTOR,
				MAXIMUM_SIZE, source);
	}

	/**
	 * Constructs an empty <tt>AccessOrderHashCache</tt> with the specified initial capacity, load
	 * factor and maximum size.
	 * 
	 * @param initialCapacity
	 *           the initial capacity of the cache
	 * @param loadFactor
	 *           the load factor of the hash table
	 * @param maxSize
	 *           the maximum size of the cache
	 */
	public AccessOrderHashCache(int initialCapacity, float loadFactor, int maxSize) {
		this(initialCapacity, loadFactor, maxSize, null);
	}

	AccessOrderHashCache(int initialCapacity, float loadFactor, int maxSize, Cache initCache) {
		// The true flag orders entries by access, so get moves an entry to the end and resize
		// evicts the least recently used first. In this mode even get changes the map's structure,
		// so calling get while iterating a view fails fast.
		super(new LinkedHashMap(initialCapacity, loadFactor, true), maxSize, initCache);
	}

	public Object clone() {
		synchronized (mutex) {
			AccessOrderHashCache result = null;
			try {
				result = (AccessOrderHashCache) super.clone();
				result.initClone((Map) ((LinkedHashMap) map).clone());
			} catch (CloneNotSupportedException e) {
			}
			return result;
		}
	}

}
