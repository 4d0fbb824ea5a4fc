package jallanex.core.helpers;

/**
 * Searches of a character sequence.
 */
public class HSeek {

	/**
	 * Searches from <code>from</code> to the end; see the five-argument form.
	 */
	public static int indexOf(CharSequence cs, int from, char c, int direction) {
		// An empty sequence gives to = -1, so no char is read and -1 is returned.
		return indexOf(cs, from, cs.length() - 1, c, direction);
	}

	/**
	 * Returns the index of c between from and to, both inclusive, searching upward from
	 * <code>from</code> when direction is 0 or more and downward from <code>to</code> when it is
	 * negative; -1 when c is not there.
	 */
	public static int indexOf(CharSequence cs, int from, int to, char c, int direction) {
		if (0 <= direction) {
			for (int i = from; i <= to; i++) {
				if (cs.charAt(i) == c)
					return i;
			}
		} else {
			// Searching downward finds the last occurrence; 'a' in "abca" over 0 to 3 gives 3.
			for (int i = to; i >= from; i--) {
				if (cs.charAt(i) == c)
					return i;
			}
		}
		return -1;
	}

}
