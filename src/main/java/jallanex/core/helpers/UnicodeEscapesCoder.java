package jallanex.core.helpers;

/**
 * Unicode escapes as Java source writes them: each char above 0x7E as <code>\\uXXXX</code>.
 */
public class UnicodeEscapesCoder {

	/**
	 * Upper case only; decodeEscape upper-cases each char before looking it up.
	 */
	static final String HEX_DIGITS = "0123456789ABCDEF";

	/**
	 * Escapes each char above 0x7E with four upper-case hex digits; null gives null.
	 */
	public static String encode(CharSequence src) {
		if (src == null)
			return null;
		StringBuffer sb = new StringBuffer(src.length());
		for (int i = 0; i < src.length(); i++) {
			char c = src.charAt(i);
			// Control chars below 0x20 stay as they are here, unlike in PropertiesEscapesCoder.
			if (c > 0x7E) {
				appendEscape(sb, c);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Turns each <code>\\uXXXX</code> back into its char and keeps all other text; null gives
	 * null.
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
			// Only a backslash directly before 'u' starts an escape; any other backslash is kept
			// as it is.
			if (c == '\\' && i + 1 < src.length() && src.charAt(i + 1) == 'u') {
				sb.append(decodeEscape(src, i + 2));
				i += 5;
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	static void appendEscape(StringBuffer sb, char c) {
		sb.append('\\').append('u');
		// Shifts of 12, 8, 4 and 0 take the four nibbles high first; 0xE9 gives 00E9.
		for (int shift = 12; shift >= 0; shift -= 4) {
			sb.append(HEX_DIGITS.charAt((c >> shift) & 0xF));
		}
	}

	/**
	 * Reads the four hex digits that start at index.
	 */
	static char decodeEscape(CharSequence src, int index) {
		if (index + 4 > src.length())
			throw new IllegalArgumentException("malformed \\uXXXX encoding. " + src);
		int code = 0;
		for (int i = index; i < index + 4; i++) {
			// Lower-case hex digits are accepted too.
			int digit = HEX_DIGITS.indexOf(Character.toUpperCase(src.charAt(i)));
			if (digit < 0)
				throw new IllegalArgumentException("malformed \\uXXXX encoding. " + src);
			code = (code << 4) + digit;
		}
		return (char) code;
	}

}
