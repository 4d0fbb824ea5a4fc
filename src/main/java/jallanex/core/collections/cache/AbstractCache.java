/*
 * Puts a size limit, an optional factory that fills misses on get, and one lock object around a
 * backing map that a subclass supplies. Most operations run under synchronized(mutex). Before a
 * new key goes in, put uses isLimit and resize to drop entries from the front of the map's
 * iteration order, so the subclass's map decides which entries leave first. Keys, values and
 * entries are exposed through views that share the lock and allow removal but not addition.
 */
package jallanex.core.collections.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import jallanex.core.collections.Cache;
import jallanex.core.functor.FFactory;

/**
 * A skeletal implementation of {@link jallanex.core.collections.Cache} interface to minimize the
 * effort required to implement this interface.
 * 
 */
public abstract class AbstractCache implements Cache {

	/**
	 * The lock taken by the methods and the views. It is set to this here and again in initClone.
	 */
	Object mutex;

	Map map;

	/**
	 * A negative value means no limit: isLimit is then false and setMaxSize skips resize.
	 */
	int maximumSize;

	/**
	 * Null until setFactory is called; while it is null, get is a plain lookup.
	 */
	FFactory factory;

	/**
	 * Creates a <tt>Cache</tt> backed by the specified map.
	 * 
	 * @param sourceMap
	 *            wrapped map associated with this cache.
	 */
	protected AbstractCache(Map sourceMap, int maxSize, Cache initCache) {
		// Map, limit and lock are set before putAll, because putAll goes through put, which reads
		// all three.
		this.map = sourceMap;
		this.maximumSize = maxSize;
		this.mutex = this;
		if (initCache != null)
			putAll(initCache);
	}

	/**
	 * Returns the object that this cache acquires synchronization lock. This cache uses
	 * <i>this</i> reference.
	 * 
	 * @return <i>this</i> of this object
	 */
	public Object getMutex() {
		return mutex;
	}

	public int size() {
		synchronized (mutex) {
			return map.size();
		}
	}

	public void clear() {
		synchronized (mutex) {
			map.clear();
		}
	}

	public int getMaxSize() {
		synchronized (mutex) {
			return maximumSize;
		}
	}

	public void setMaxSize(int maxSize) {
		synchronized (mutex) {
			maximumSize = maxSize;
			// Lowering the limit from 5 to 2 on a cache holding 5 entries drops three of them at
			// once. A negative limit is only stored.
			if (0 <= maxSize)
				resize(maxSize);
		}
	}

	public boolean isLimit() {
		synchronized (mutex) {
			return 0 <= maximumSize && maximumSize <= size();
		}
	}

	public boolean resize(int newSize) {
		// Checked before locking, so a negative size fails without touching the map.
		if (0 > newSize)
			throw new IllegalArgumentException("size is a negative number. " + newSize);

		synchronized (mutex) {
			int currentSize = size();

			if (newSize < currentSize) {
				// Removes entries from the start of iteration order until newSize is reached: 5
				// entries with newSize 2 lose three. Returns true only when something was removed.
				Iterator iterator = map.entrySet().iterator();
				while (iterator.hasNext()) {
					iterator.next();
					iterator.remove();
					if (newSize == --currentSize)
						break;
				}
				return true;
			}
		}
		return false;
	}

	public boolean isEmpty() {
		synchronized (mutex) {
			return map.isEmpty();
		}
	}

	public boolean containsKey(Object key) {
		synchronized (mutex) {
			return map.containsKey(key);
		}
	}

	public boolean containsValue(Object value) {
		synchronized (mutex) {
			return map.containsValue(value);
		}
	}

	public Object get(Object key) {
		synchronized (mutex) {
			if (factory == null)
				return map.get(key);

			// Uses containsKey rather than a null test, so a key mapped to null returns null
			// without calling the factory. The new value goes through put; with a limit of 0
			// nothing is stored, but the value is still returned.
			if (map.containsKey(key) == false) {
				Object value = factory.create(key);
				put(key, value);
				return value;
			}
			return map.get(key);
		}
	}

	public FFactory getFactory() {
		synchronized (mutex) {
			return factory;
		}
	}

	public void setFactory(FFactory factory) {
		synchronized (mutex) {
			this.factory = factory;
		}
	}

	public Object remove(Object key) {
		synchronized (mutex) {
			return map.remove(key);
		}
	}

	public Object put(Object key, Object value) {
		synchronized (mutex) {
			// Only a new key can evict, and then just one entry. With limit 3 and size 3,
			// resize(2) drops the first entry and the put brings the size back to 3. A limit of 0
			// keeps nothing.
			if (!map.containsKey(key) && isLimit()) {
				if (0 == maximumSize)
					return null;
				resize(size() - 1);
			}
			return map.put(key, value);
		}
	}

	public void putAll(Cache source) {
		synchronized (mutex) {
			// Each entry passes through put, so copying more entries than the limit evicts earlier
			// copies as later ones arrive.
			for (Iterator iterator = source.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				put(entry.getKey(), entry.getValue());
			}
		}
	}

	public void putAll(Map source) {
		synchronized (mutex) {
			for (Iterator iterator = source.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				put(entry.getKey(), entry.getValue());
			}
		}
	}

	transient Collection values = null;

	transient Set keySet = null;

	transient Set entrySet = null;

	public Collection values() {
		synchronized (mutex) {
			// Built on first request and reused afterwards; each view wraps the collection of the
			// map held at that moment.
			return (values != null ? values : (values = new Values()));
		}
	}

	public Set keySet() {
		synchronized (mutex) {
			return (keySet != null ? keySet : (keySet = new KeySet()));
		}
	}

	public Set entrySet() {
		synchronized (mutex) {
			return (entrySet != null ? entrySet : (entrySet = new EntrySet()));
		}
	}

	protected Map getSourceMap() {
		return map;
	}

	/**
	 * Gives a clone made by Object.clone its own copy of the map, its own lock and its own views,
	 * so that changing the clone leaves the original alone.
	 */
	void initClone(Map copy) {
		map = copy;
		mutex = this;
		values = null;
		keySet = null;
		entrySet = null;
	}

	class Values extends AbstractView {
		Values() {
			super(map.values());
		}
	}

	class KeySet extends AbstractView implements Set {
		KeySet() {
			super(map.keySet());
		}
	}

	class EntrySet extends AbstractView implements Set {
		EntrySet() {
			super(map.entrySet());
		}
	}

	abstract class AbstractView implements Collection {
		private final Collection src;

		AbstractView(Collection c) {
			src = c;
		}

		/**
		 * The lock covers only making the iterator. A caller walking it should hold getMutex()
		 * itself.
		 */
		public Iterator iterator() {
			synchronized (mutex) {
				return src.iterator();
			}
		}

		public int size() {
			synchronized (mutex) {
				return src.size();
			}
		}

		public boolean isEmpty() {
			synchronized (mutex) {
				return src.isEmpty();
			}
		}

		public boolean contains(Object o) {
			synchronized (mutex) {
				return src.contains(o);
			}
		}

		public boolean containsAll(Collection c) {
			synchronized (mutex) {
				return src.containsAll(c);
			}
		}

		public boolean remove(Object o) {
			synchronized (mutex) {
				return src.remove(o);
			}
		}

		public boolean removeAll(Collection c) {
			synchronized (mutex) {
				return src.removeAll(c);
			}
		}

		public boolean retainAll(Collection c) {
			synchronized (mutex) {
				return src.retainAll(c);
			}
		}

		public void clear() {
			synchronized (mutex) {
				src.clear();
			}
		}

		public Object[] toArray() {
			synchronized (mutex) {
				return src.toArray();
			}
		}

		public Object[] toArray(Object[] a) {
			synchronized (mutex) {
				return src.toArray(a);
			}
		}

		/**
		 * Views only remove entries; new entries enter only through put.
		 */
		public boolean add(Object o) {
			throw new UnsupportedOperationException();
		}

		public boolean addAll(Collection c) {
			throw new UnsupportedOperationException();
		}
	}
}
