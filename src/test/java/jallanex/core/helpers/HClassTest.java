/*
 * Tests HClass. load turns a source-style type name into a Class, taking array suffixes, short
 * java.lang names and an optional finder Closure for names it cannot resolve itself. The class
 * also has helpers for class names, boxing and array dimensions.
 */
package jallanex.core.helpers;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Test;

import jallanex.core.lang.Closure;
import jallanex.core.lang.NoSuchResourceException;

public class HClassTest {

	@Test
	public void loadsSourceNamesOfClassesAndArrays() throws Exception {
		// The two null arguments mean no class loader and no finder.
		assertEquals(int[][].class, HClass.load("int[][]", null, null));
		assertEquals(String[].class, HClass.load("String[]", null, null));
		assertEquals(String.class, HClass.load("String", null, null));
		// A nested class uses the '$' binary name.
		assertEquals(Map.Entry[].class, HClass.load("java.util.Map$Entry[]", null, null));
	}

	@Test
	public void finderResolvesNamesTheOthersDoNot() throws Exception {
		// The finder only knows "Entry", yet "Entry[][]" resolves too. load handles the array
		// suffix and passes only the base name to the finder.
		final Closure finder = new Closure() {
			public Object evaluate(Object name) {
				return "Entry".equals(name) ? Map.Entry.class : null;
			}
		};
		assertEquals(Map.Entry.class, HClass.load("Entry", null, finder));
		assertEquals(Map.Entry[][].class, HClass.load("Entry[][]", null, finder));
	}

	@Test
	public void unknownNameGivesNoSuchResourceException() {
		// An unknown short name and an unknown qualified array name both give
		// NoSuchResourceException.
		final String[] names = { "NoSuchType", "no.such.Type[]" };
		for (int i = 0; i < names.length; i++) {
			try {
				HClass.load(names[i], null, null);
				fail(names[i]);
			} catch (NoSuchResourceException expected) {
			}
		}
	}

	@Test
	public void namesBoxesAndDimensions() {
		// The source name uses bracket suffixes rather than the JVM descriptor form.
		assertEquals("java.lang.String[][]", HClass.getSourceClassName(String[][].class));
		assertEquals("String", HClass.getShortClassName(String.class));
		assertEquals("Map$Entry", HClass.getShortClassName(Map.Entry.class));
		assertEquals(Integer.class, HClass.box(int.class));
		assertEquals(String.class, HClass.box(String.class));
		// boxEquals compares types after boxing, so Integer matches int while long and int still
		// differ.
		assertTrue(HClass.boxEquals(Integer.class, int.class));
		assertFalse(HClass.boxEquals(long.class, int.class));
		// A non-array has dimension 0, and getSourceComponentType strips every array level.
		assertEquals(2, HClass.getArraysDimensionSize(int[][].class));
		assertEquals(0, HClass.getArraysDimensionSize(int.class));
		assertEquals(int.class, HClass.getSourceComponentType(int[][].class));
	}

}
