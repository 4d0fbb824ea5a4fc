/*
 * Tests HCut trimming and cutting helpers. Most results are compared through toString because they
 * are CharSequences.
 */
package jallanex.core.helpers;

import static org.junit.Assert.*;

import org.junit.Test;

public class HCutTest {

	@Test
	public void trimsAndCuts() {
		// Direction 0 trims both ends; 1 trims only the start and -1 only the end.
		assertEquals("a b", HCut.trim(" \ta b\n", 0));
		// Drops 1 character from the start and 2 from the end: "abcdef" gives "bcd".
		assertEquals("bcd", HCut.cut("abcdef", 1, 2));
		assertEquals("String", HCut.cutLastIndexOf("java.lang.String", '.', 0));
	}

	@Test
	public void trimDirections() {
		assertEquals("a  ", HCut.trim("  a  ", 1).toString());
		assertEquals("  a", HCut.trim("  a  ", -1).toString());
		assertEquals("", HCut.trim("   ", 0).toString());
		final String unchanged = "a";
		// When there is nothing to trim, the same object comes back.
		assertSame(unchanged, HCut.trim(unchanged, 0));
		// trimWhite also strips Unicode spaces such as U+2003 and U+3000.
		assertEquals("a\u3000", HCut.trimWhite("\u2003a\u3000", 1).toString());
		assertEquals("a", HCut.trimWhite(new StringBuffer("\u2003a\u2003"), 0).toString());
		assertEquals("a-", HCut.trim("--a-", '-', 1).toString());
		assertEquals("a", HCut.trim("-+a+-", new char[] { '+', '-' }, 0).toString());
	}

	@Test
	public void cutIndexOfFoundAndNotFound() {
		// With the count first, 2 characters are skipped and the result is cut at the next '.':
		// "b.c" gives "b". If the char is not found, the rest is kept, "b.c". With the char first,
		// the result starts at the first '.' and 1 character is dropped from the end, giving
		// ".b.". If the char is absent, it starts at 0 and drops 2, giving "a.b".
		assertEquals("b", HCut.cutIndexOf("a.b.c", 2, '.').toString());
		assertEquals("b.c", HCut.cutIndexOf("a.b.c", 2, '/').toString());
		assertEquals(".b.", HCut.cutIndexOf("a.b.c", '.', 1).toString());
		assertEquals("a.b", HCut.cutIndexOf("a.b.c", '/', 2).toString());
		assertEquals("b", HCut.cutLastIndexOf("a.b.c", '.', 2).toString());
		assertEquals("a/b", HCut.cutLastIndexOf("a/b.c", '.', 2).toString());
	}

}
