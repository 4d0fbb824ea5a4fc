package jallanex.core.helpers;

import jallanex.core.lang.Eval;

public class HCut {
	/**
	 * Throws on an empty sequence.
	 */
	public static char begin(CharSequence cs) {
		return cs.charAt(0);
	}

	/**
	 * Throws on an empty sequence.
	 */
	public static char end(CharSequence cs) {
		return cs.charAt(cs.length() - 1);
	}


	// ---------------------------------------------------------------------------
	// trim
	// ---------------------------------------------------------------------------

	/**
	 * 両端の ' ' 以下の文字を連続で削除します。
	 * direction が 0 以上なら先頭、0 以下なら末尾を対象とします。
	 * String で変更が無かった場合、元オブジェクトを返します。
	 * @param cs
	 * @param direction
	 * @return
	 */
	public static CharSequence trim(CharSequence cs, int direction) {
		int len = cs.length();
		int st = 0;

		if (0 <= direction) {
			// Every char up to ' ' counts, including control characters.
			while (st < len && cs.charAt(st) <= ' ') {
				st++;
			}
		}
		if (0 >= direction) {
			// The st < len check here also stops tail trimming once the head loop consumed
			// everything. An all-matching input then yields an empty sequence, never st > len.
			while (st < len && cs.charAt(len - 1) <= ' ') {
				len--;
			}
		}

		if (cs instanceof String) {
			return st <= 0 && len >= cs.length() ? cs : cs.subSequence(st, len);
		} else {
			return cs.subSequence(st, len);
		}
	}


	/**
	 * 両端の空白文字を連続で削除します。
	 * direction が 0 以上なら先頭、0 以下なら末尾を対象とします。
	 * String で変更が無かった場合、元オブジェクトを返します。
	 * @param cs
	 * @param direction
	 * @return
	 */
	public static CharSequence trimWhite(CharSequence cs, int direction) {
		int len = cs.length();
		int st = 0;

		if (0 <= direction) {
			while (st < len && Character.isWhitespace(cs.charAt(st))) {
				st++;
			}
		}
		if (0 >= direction) {
			while (st < len && Character.isWhitespace(cs.charAt(len - 1))) {
				len--;
			}
		}

		if (cs instanceof String) {
			return st <= 0 && len >= cs.length() ? cs : cs.subSequence(st, len);
		} else {
			return cs.subSequence(st, len);
		}
	}


	/**
	 * 両端の指定文字を連続で削除します。
	 * direction が 0 以上なら先頭、0 以下なら末尾を対象とします。
	 * String で変更が無かった場合、元オブジェクトを返します。
	 * @param cs
	 * @param chars
	 * @param direction
	 * @return
	 */
	public static CharSequence trim(CharSequence cs, char chars, int direction) {
		int len = cs.length();
		int st = 0;

		if (0 <= direction) {
			while (st < len && chars == cs.charAt(st)) {
				st++;
			}
		}
		if (0 >= direction) {
			while (st < len && chars == cs.charAt(len - 1)) {
				len--;
			}
		}

		if (cs instanceof String) {
			return st <= 0 && len >= cs.length() ? cs : cs.subSequence(st, len);
		} else {
			return cs.subSequence(st, len);
		}
	}

	/**
	 * 両端が文字リストに含まれる場合、連続で削除します。
	 * direction が 0 以上なら先頭、0 以下なら末尾を対象とします。
	 * String で変更が無かった場合、元オブジェクトを返します。
	 * @param cs
	 * @param chars
	 * @param direction
	 * @return
	 */
	@SuppressWarnings("boxing")
	public static CharSequence trim(CharSequence cs, char[] chars, int direction) {
		int len = cs.length();
		int st = 0;

		if (0 <= direction) {
			while (st < len && Eval.isContains(chars, cs.charAt(st))) {
				st++;
			}
		}
		if (0 >= direction) {
			while (st < len && Eval.isContains(chars, cs.charAt(len - 1))) {
				len--;
			}
		}

		if (cs instanceof String) {
			return st <= 0 && len >= cs.length() ? cs : cs.subSequence(st, len);
		} else {
			return cs.subSequence(st, len);
		}
	}

	// ---------------------------------------------------------------------------
	// cut
	// ---------------------------------------------------------------------------

	/**
	 * 先頭 beginSize 文字と末尾 endSize 文字を切り取ります。
	 * @param cs
	 * @param beginSize
	 * @param endSize
	 * @return
	 */
	public static CharSequence cut(CharSequence cs, int beginSize, int endSize) {
		// Throws when beginSize + endSize exceeds the length. For example, "abcdef" with 1 and 2
		// gives "bcd".
		return cs.subSequence(beginSize, cs.length() - endSize);
	}

	/**
	 * beginSize の位置から endChar の直前までを返します。
	 * endChar が見つからない場合は末尾までを返します。
	 * @param cs
	 * @param beginSize
	 * @param endChar
	 * @return
	 */
	public static CharSequence cutIndexOf(CharSequence cs, int beginSize, char endChar) {
		int endSize = HSeek.indexOf(cs, beginSize, endChar, 1);
		// -1 means endChar was not found, so the result runs to the end.
		endSize = -1 < endSize ? endSize : cs.length();
		return cs.subSequence(beginSize, endSize);
	}

	/**
	 * 最初の beginChar の位置から、末尾 endSize 文字を除いた部分を返します。
	 * beginChar が見つからない場合は先頭からとなります。
	 * @param cs
	 * @param beginChar
	 * @param endSize
	 * @return
	 */
	public static CharSequence cutIndexOf(CharSequence cs, char beginChar, int endSize) {
		int beginSize = HSeek.indexOf(cs, 0, cs.length() - 1 - endSize, beginChar, 1);
		beginSize = -1 < beginSize ? beginSize : 0;
		// The found beginChar is kept at the start of the result.
		return cs.subSequence(beginSize, cs.length() - endSize);
	}

	public static CharSequence cutLastIndexOf(CharSequence cs, char beginChar, int endSize) {
		int beginSize = HSeek.indexOf(cs, 0, cs.length() - 1 - endSize, beginChar, -1);
		// Unlike cutIndexOf, the +1 drops the found character itself. "java.lang.String" with '.'
		// and 0 gives "String", and with no match the whole range from 0 is kept.
		beginSize = -1 < beginSize ? beginSize + 1 : 0;
		return cs.subSequence(beginSize, cs.length() - endSize);
	}

}
