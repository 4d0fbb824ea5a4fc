package jallanex.core.helpers;

/**
 * The escapes of a .properties key or value. The <code>\\uXXXX</code> form is
 * {@link UnicodeEscapesCoder}'s.
 */
public class PropertiesEscapesCoder {

	/**
	 * These chars can end a key or start a comment in a .properties line, so they get a backslash.
	 */
	static final String SPECIAL_CHARS = " =:#!";

	/**
	 * Escapes backslash, tab, newline, carriage return, form feed, space, '=', ':', '#', '!', and
	 * any other char below 0x20 or above 0x7E as <code>\\uXXXX</code>; null gives null.
	 */
	public static String encode(CharSequence src) {
		if (src == null)
			return null;
		StringBuffer sb = new StringBuffer(src.length());
		for (int i = 0; i < src.length(); i++) {
			char c = src.charAt(i);
			switch (c) {
			case '\\':
				sb.append("\\\\");
				break;
			case '\t':
				sb.append("\\t");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\f':
				sb.append("\\f");
				break;
			default:
				if (c < 0x20 || c > 0x7E) {
					UnicodeEscapesCoder.appendEscape(sb, c);
				} else {
					if (SPECIAL_CHARS.indexOf(c) != -1)
						sb.append('\\');
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Reads the escapes back; any other escaped char stands for itself and a lone trailing
	 * backslash is dropped. Null gives null.
	 * 
	 * @throws IllegalArgumentException
	 *             when a <code>\\u</code> is not followed by four hex digits
	 */
	public static String decode(CharSequence src) {
		if (src == null)
			return null;
		StringBuffer sb = new StringBuffer(src.length());
		for (int i = 0; i < src.length(); i++) {
			char c = src.charAt(i);
			if (c != '\\') {
				sb.append(c);
				continue;
			}
			// A backslash at the very end has nothing to escape and is dropped.
			if (++i == src.length())
				break;
			c = src.charAt(i);
			switch (c) {
			case 't':
				sb.append('\t');
				break;
			case 'n':
				sb.append('\n');
				break;
			case 'r':
				sb.append('\r');
				break;
			case 'f':
				sb.append('\f');
				break;
			case 'u':
				sb.append(UnicodeEscapesCoder.decodeEscape(src, i + 1));
				// Skips the four hex digits; the loop's i++ then steps past the last of them.
				i += 4;
				break;
			default:
				// Covers \\, \=, \:, \#, \! and \ followed by a space, each standing for the char
				// itself, so decode undoes encode.
				sb.append(c);
			}
		}
		return sb.toString();
	}

}
