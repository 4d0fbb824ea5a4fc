package jallanex.core.collections.cache;

import java.io.Serializable;
import java.util.WeakHashMap;

import jallanex.core.collections.Cache;

/**
 * This class implements a weak cache with {@link java.util.WeakHashMap WeakHashMap}. This cache
 * uses a hash table and its entry has weak referencing key object which could be a flyweight of the
 * object.
 * 
 * @see WeakHashMap
 */
public class WeakHashCache extends AbstractCache implements Cloneable, Serializable {

	private static final long serialVersionUID = 874263548114519647L;

	/**
	 * Default limit for the constructors that take no maxSize.
	 */
	static final int MAXIMUM_SIZE = 1024;

	static final int INITIAL_CAPACITY = 32;

	static final float LOAD_FACTOR = 0.75f;

	public WeakHashCache() {
		this(INITIAL_CAPACITY);
	}

	public WeakHashCache(int initialCapacity) {
		this(initialCapacity, LOAD_FACTOR);
	}

	public WeakHashCache(int initialCapacity, float loadFactor) {
		this(initialCapacity, loadFactor, MAXIMUM_SIZE);
	}

	public WeakHashCache(Cache source) {
		// Capacity fits the source size at the load factor, with a floor of 32. Size 60 gives 81;
		// size 12 gives 17, which is raised to 32.
		this(Math.max(((int) (source.size() / LOAD_FACTOR)) + 1, INITIAL_CAPACITY), LOAD_FACTOR,
				MAXIMUM_SIZE, source);
	}

	/**
	 * Constructs an empty <tt>WeakHashCache</tt> with the specified initial capacity, load factor
	 * and maximum size.
	 * 
	 * @param initialCapacity
	 *           the initial capacity of the cache
	 * @param loadFactor
	 *           the load factor of the hash table
	 * @param maxSize
	 *           the maximum size of the cache
	 */
	public WeakHashCache(int initialCapacity, float loadFactor, int maxSize) {
		this(initialCapacity, loadFactor, maxSize, null);
	}

	WeakHashCache(int initialCapacity, float loadFactor, int maxSize, Cache initCache) {
		// Entries disappear once their key is no longer strongly referenced, so size can drop
		// without any removal. resize evicts in hash table order, not by age.
		super(new WeakHashMap(initialCapacity, loadFactor), maxSize, initCache);
	}

	public Object clone() {
		synchronized (mutex) {
			WeakHashCache result = null;
			try {
				result = (WeakHashCache) super.clone();
				result.initClone(new WeakHashMap(map));
			} catch (CloneNotSupportedException e) {
			}
			return result;
		}
	}
}
