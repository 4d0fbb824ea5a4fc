/*
 * Each list overload packs its one to three items into an array and hands it to join, which writes
 * the title first and then each item through append.
 */
package jallanex.core.helpers;

import java.lang.reflect.Array;

/**
 * Builds log messages: the title, then the items joined by ", ". An array item is shown by its
 * elements.
 */
public class HLog {

	public static String list(Object title, Object a) {
		return join(title, new Object[] { a });
	}

	public static String list(Object title, Object a, Object b) {
		return join(title, new Object[] { a, b });
	}

	public static String list(Object title, Object a, Object b, Object c) {
		return join(title, new Object[] { a, b, c });
	}

	static String join(Object title, Object[] items) {
		StringBuffer sb = new StringBuffer().append(title);
		for (int i = 0; i < items.length; i++) {
			if (0 != i)
				sb.append(", ");
			append(sb, items[i]);
		}
		return sb.toString();
	}

	static void append(StringBuffer sb, Object o) {
		// A null item prints as null; append recurses into nested arrays, so an int[][]
		// {{1,2},{3}} shows as [[1, 2], [3]].
		if (o == null || !o.getClass().isArray()) {
			sb.append(o);
			return;
		}
		sb.append('[');
		for (int i = 0; i < Array.getLength(o); i++) {
			if (0 != i)
				sb.append(", ");
			append(sb, Array.get(o, i));
		}
		sb.append(']');
	}

}
