package jallanex.core.collections.cache;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import jallanex.core.collections.Cache;

/**
 * This class implements a cache with {@link java.util.LinkedHashMap LinkedHashMap}. This cache uses
 * a hash table and linked list running through its items. The items is indexed by its hashcode and
 * lives in a doubly-linked list by the order of inserting.
 * 
 * @see LinkedHashMap
 */
public class InsertionOrderHashCache extends AbstractCache implements Cloneable, Serializable {

	private static final long serialVersionUID = 5373535314673859093L;

	/**
	 * Default limit for the constructors that take no maxSize.
	 */
	static final int MAXIMUM_SIZE = 1024;

	static final int INITIAL_CAPACITY = 32;

	static final float LOAD_FACTOR = 0.75f;

	public InsertionOrderHashCache() {
		this(INITIAL_CAPACITY);
	}

	public InsertionOrderHashCache(int initialCapacity) {
		this(initialCapacity, LOAD_FACTOR);
	}

	public InsertionOrderHashCache(int initialCapacity, float loadFactor) {
		this(initialCapacity, loadFactor, MAXIMUM_SIZE);
	}

	public InsertionOrderHashCache(Cache source) {
		// Capacity fits the source size at the load factor, with a floor of 32. Size 60 gives 81;
		// size 12 gives 17, which is raised to 32.
		this(Math.max(((int) (source.size() / LOAD_FACTOR)) + 1, INITIAL_CAPACITY), LOAD_FACTOR,
				MAXIMUM_SIZE, source);
	}

	/**
	 * Constructs an empty <tt>InsertionOrderHashCache</tt> with the specified initial capacity, load
	 * factor and maximum size.
	 * 
	 * @param initialCapacity
	 *           the initial capacity of the cache
	 * @param loadFactor
	 *           the load factor of the hash table
	 * @param maxSize
	 *           the maximum size of the cache
	 */
	public InsertionOrderHashCache(int initialCapacity, float loadFactor, int maxSize) {
		this(initialCapacity, loadFactor, maxSize, null);
	}

	InsertionOrderHashCache(int initialCapacity, float loadFactor, int maxSize, Cache initCache) {
		// The false flag keeps insertion order, so eviction removes the oldest inserted key.
		// Replacing the value of a present key does not move it.
		super(new LinkedHashMap(initialCapacity, loadFactor, false), maxSize, initCache);
	}

	public Object clone() {
		synchronized (mutex) {
			InsertionOrderHashCache result = null;
			try {
				result = (InsertionOrderHashCache) super.clone();
				result.initClone((Map) ((LinkedHashMap) map).clone());
			} catch (CloneNotSupportedException e) {
			}
			return result;
		}
	}

}
