/*
 * Tests MapBox keys made by MapBoxUtils, which wrap a key or an array together with a value so it
 * can serve as a hash map key. Equality and hash code depend on the key alone. arrayMapBox
 * compares by array content and the identity variants compare with ==. The value carried along
 * plays no part in either.
 */
package jallanex.core.collections;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MapBoxUtilsTest {

	@Test
	public void arraysAsMapKeysByContent() {
		final Map map = new HashMap();
		// The value "ints" has no effect on lookup. A new array with the same content finds the
		// entry, while the same numbers in reverse order do not.
		map.put(MapBoxUtils.arrayMapBox(new int[] { 1, 2 }, "ints"), "found");
		assertEquals("found", map.get(MapBoxUtils.arrayMapBox(new int[] { 1, 2 }, null)));
		assertNull(map.get(MapBoxUtils.arrayMapBox(new int[] { 2, 1 }, null)));
	}

	@Test
	public void equalContentMakesEqualBoxesWhateverTheValue() {
		// Each row pairs boxes whose keys match but whose values differ, and both equals and
		// hashCode must agree for every pair. The rows also cover null array elements, a null key,
		// and NaN contents, which are expected to match even though NaN == NaN is false for
		// floats.
		final MapBox[][] pairs = {
			{ MapBoxUtils.arrayMapBox(new String[] { "a", null }, "1"), MapBoxUtils.arrayMapBox(new String[] { "a", null }, "2") },
			{ MapBoxUtils.arrayMapBox(new byte[] { 1 }, "1"), MapBoxUtils.arrayMapBox(new byte[] { 1 }, "2") },
			{ MapBoxUtils.arrayMapBox(new short[] { 1 }, "1"), MapBoxUtils.arrayMapBox(new short[] { 1 }, "2") },
			{ MapBoxUtils.arrayMapBox(new long[] { 1 }, "1"), MapBoxUtils.arrayMapBox(new long[] { 1 }, "2") },
			{ MapBoxUtils.arrayMapBox(new float[] { Float.NaN }, "1"), MapBoxUtils.arrayMapBox(new float[] { Float.NaN }, "2") },
			{ MapBoxUtils.arrayMapBox(new double[] { 1 }, "1"), MapBoxUtils.arrayMapBox(new double[] { 1 }, "2") },
			{ MapBoxUtils.arrayMapBox(new boolean[] { true }, "1"), MapBoxUtils.arrayMapBox(new boolean[] { true }, "2") },
			{ MapBoxUtils.mapBox("k", "1"), MapBoxUtils.mapBox("k", "2") },
			{ MapBoxUtils.mapBox(null, "1"), MapBoxUtils.mapBox(null, "2") },
		};
		for (int i = 0; i < pairs.length; i++) {
			assertEquals(pairs[i][0], pairs[i][1]);
			assertEquals(pairs[i][0].hashCode(), pairs[i][1].hashCode());
		}
		assertFalse(MapBoxUtils.arrayMapBox(new double[] { 1 }, null).equals(MapBoxUtils.arrayMapBox(new double[] { 2 }, null)));
		assertFalse(MapBoxUtils.mapBox("k", null).equals(MapBoxUtils.mapBox(null, null)));
	}

	@Test
	public void intAndLongArraysWithTheSameNumbersAreUnequal() {
		// int[] and long[] holding the same numbers are unequal, so the element type counts as
		// well as the values.
		assertFalse(MapBoxUtils.arrayMapBox(new int[] { 1, 2 }, null).equals(MapBoxUtils.arrayMapBox(new long[] { 1, 2 }, null)));
	}

	@Test
	public void identityBoxesMatchTheSameObjectOnly() {
		// new String makes a separate object with equal text, which identity boxes keep apart.
		final String key = new String("k");
		assertEquals(MapBoxUtils.identityMapBox(key, "1"), MapBoxUtils.identityMapBox(key, "2"));
		assertFalse(MapBoxUtils.identityMapBox(key, null).equals(MapBoxUtils.identityMapBox(new String("k"), null)));

		// Elements are compared by identity. Two separate arrays holding the same object are
		// equal, but an equal, distinct string is not.
		final MapBox box = MapBoxUtils.identityArrayMapBox(new Object[] { key }, null);
		final MapBox same = MapBoxUtils.identityArrayMapBox(new Object[] { key }, null);
		assertEquals(box, same);
		assertEquals(box.hashCode(), same.hashCode());
		assertFalse(box.equals(MapBoxUtils.identityArrayMapBox(new Object[] { new String("k") }, null)));
	}

}
