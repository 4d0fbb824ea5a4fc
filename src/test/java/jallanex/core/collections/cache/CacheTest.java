/*
 * Tests the Cache implementations. AccessOrderHashCache and InsertionOrderHashCache are bounded by
 * a maximum size and evict either the least recently read or the oldest inserted entry.
 * WeakHashCache is also covered. The tests include a factory that fills misses on get, resize and
 * setMaxSize, copy constructors, clone, and the read-only values view.
 */
package jallanex.core.collections.cache;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

import jallanex.core.collections.Cache;
import jallanex.core.functor.FFactory;

public class CacheTest {

	/**
	 * Puts each character of keys as a key, with its index as the value: "abc" gives a=0, b=1,
	 * c=2.
	 */
	static Cache fill(Cache cache, String keys) {
		for (int i = 0; i < keys.length(); i++) {
			cache.put(keys.substring(i, i + 1), Integer.valueOf(i));
		}
		return cache;
	}

	/**
	 * Splits the string into single-letter keys to compare with keySet.
	 */
	static HashSet keys(String keys) {
		return new HashSet(Arrays.asList(keys.split("")));
	}

	@Test
	public void boundedCacheEvictsAndFillsMissesFromFactory() {
		// The third argument is the maximum size, 2. The third get creates "c" and evicts "a", the
		// oldest entry.
		final Cache cache = new AccessOrderHashCache(32, 0.75f, 2);
		cache.setFactory(new FFactory() {
			public Object create(Object key) {
				return "made " + key;
			}
		});
		assertEquals("made a", cache.get("a"));
		assertEquals("made b", cache.get("b"));
		assertEquals("made c", cache.get("c"));
		assertEquals(keys("bc"), cache.keySet());
	}

	@Test
	public void accessOrderEvictsLeastRecentlyReadAndInsertionOrderTheOldest() {
		final Cache access = fill(new AccessOrderHashCache(32, 0.75f, 3), "abc");
		final Cache insertion = fill(new InsertionOrderHashCache(32, 0.75f, 3), "abc");
		// Reading "a" makes it the most recent entry only in the access-order cache. Adding "d" to
		// the size-3 caches then evicts "b" there and "a" in the insertion-order cache.
		access.get("a");
		insertion.get("a");
		fill(access, "d");
		fill(insertion, "d");
		assertEquals(keys("acd"), access.keySet());
		assertEquals(keys("bcd"), insertion.keySet());
	}

	@Test
	public void setMaxSizeShrinksAndResizeDropsTheFirst() {
		final Cache cache = fill(new InsertionOrderHashCache(), "abcde");
		// resize(5) on five entries is expected to return false. resize(4) drops "a", the first
		// inserted, and returns true.
		assertFalse(cache.resize(5));
		assertTrue(cache.resize(4));
		assertEquals(keys("bcde"), cache.keySet());
		// setMaxSize(2) trims the cache to the two newest entries and leaves it at its limit.
		// setMaxSize(-1) lifts the bound, so three more puts leave isLimit false.
		cache.setMaxSize(2);
		assertEquals(keys("de"), cache.keySet());
		assertTrue(cache.isLimit());
		cache.setMaxSize(-1);
		assertFalse(fill(cache, "xyz").isLimit());
	}

	@Test
	public void storedNullIsNotCreatedAgain() {
		// A one-element array lets the anonymous factory count its calls.
		final int[] created = new int[1];
		final Cache cache = new WeakHashCache();
		cache.setFactory(new FFactory() {
			public Object create(Object key) {
				created[0]++;
				return null;
			}
		});
		final String key = "k";
		// The factory returns null and the cache keeps that null. The second get finds it instead
		// of calling the factory again, so the count stays at 1. The local variable holds the key
		// strongly, so the weak cache keeps the entry.
		assertNull(cache.get(key));
		assertNull(cache.get(key));
		assertEquals(1, created[0]);
	}

	@Test
	public void copyHoldsTheSourceEntries() {
		final Cache source = fill(new InsertionOrderHashCache(), "abc");
		// Each copy constructor takes the source's entries together with their values.
		final Cache[] copies = { new AccessOrderHashCache(source), new InsertionOrderHashCache(source),
			new WeakHashCache(source) };
		for (int i = 0; i < copies.length; i++) {
			assertEquals(keys("abc"), copies[i].keySet());
			assertEquals(Integer.valueOf(2), copies[i].get("c"));
		}
	}

	@Test
	public void cloneHasItsOwnEntries() {
		final AccessOrderHashCache access = (AccessOrderHashCache) fill(new AccessOrderHashCache(), "a");
		final InsertionOrderHashCache insertion
			= (InsertionOrderHashCache) fill(new InsertionOrderHashCache(), "a");
		final WeakHashCache weak = (WeakHashCache) fill(new WeakHashCache(), "a");
		final Cache[] sources = { access, insertion, weak };
		for (int i = 0; i < sources.length; i++) {
			// Each source's key view is created before cloning, so the clones come from caches
			// that already have a view. The test then checks that puts on a clone do not reach its
			// source.
			sources[i].keySet();
		}
		final Cache[] clones
			= { (Cache) access.clone(), (Cache) insertion.clone(), (Cache) weak.clone() };
		for (int i = 0; i < clones.length; i++) {
			fill(clones[i], "bc");
			assertEquals(keys("a"), sources[i].keySet());
			assertEquals(keys("abc"), clones[i].keySet());
		}
	}

	@Test
	public void limitOfZeroKeepsNothing() {
		final Cache cache = fill(new InsertionOrderHashCache(), "ab");
		// A maximum size of 0 drops the existing entries and keeps nothing new; put returns null.
		cache.setMaxSize(0);
		assertNull(cache.put("c", "x"));
		assertTrue(cache.isEmpty());
	}

	@Test(expected = UnsupportedOperationException.class)
	public void viewRefusesAdd() {
		// The values view refuses add.
		new AccessOrderHashCache().values().add("x");
	}

}
