package jallanex.core.helpers;

import java.util.Arrays;

/**
 * Null-safe hash codes that agree with the equality tests of {@link jallanex.core.lang.Eval}: a
 * null gives 0, arrays hash by content, and identityHash by the identity of each element.
 */
public class HHash {

	public static int hash(Object o) {
		// Matches Eval.isEquals(Object, Object): equal objects hash alike, and null hashes to 0.
		return o == null ? 0 : o.hashCode();
	}

	public static int hash(Object[] a) {
		return Arrays.hashCode(a);
	}

	public static int hash(byte[] a) {
		return Arrays.hashCode(a);
	}

	public static int hash(short[] a) {
		return Arrays.hashCode(a);
	}

	public static int hash(int[] a) {
		return Arrays.hashCode(a);
	}

	public static int hash(long[] a) {
		return Arrays.hashCode(a);
	}

	public static int hash(float[] a) {
		return Arrays.hashCode(a);
	}

	public static int hash(double[] a) {
		return Arrays.hashCode(a);
	}

	public static int hash(boolean[] a) {
		return Arrays.hashCode(a);
	}

	/**
	 * Pairs with Eval.isRefEquals, so arrays holding the same objects hash alike even when those
	 * objects override hashCode.
	 */
	public static int identityHash(Object[] a) {
		if (a == null)
			return 0;
		int hash = 1;
		for (int i = 0; i < a.length; i++) {
			// Same 31-multiplier fold as Arrays.hashCode, over identity hashes; an empty array
			// gives 1.
			hash = 31 * hash + System.identityHashCode(a[i]);
		}
		return hash;
	}

}
