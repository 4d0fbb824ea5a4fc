package jallanex.core.lang;

import java.util.Arrays;

/**
 * Null-safe tests: ranges, equality by value, by array content or by reference, and membership.
 */
public class Eval {

    /**
     * Both bounds are inclusive.
     */
    public static boolean isRange(int v, int min, int max) {
        // When min is greater than max the range is empty and every v gives false.
        return min <= v && v <= max;
    }

    public static boolean isEquals(Object o1, Object o2) {
        // Calls equals only on a non-null o1; a null and a non-null are never equal.
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    /**
     * The array methods compare element by element; two null arrays are equal.
     */
    public static boolean isEquals(Object[] a1, Object[] a2) {
        // Elements compare with equals, not deeply, so nested arrays match only when they are the
        // same object.
        return Arrays.equals(a1, a2);
    }

    public static boolean isEquals(byte[] a1, byte[] a2) {
        return Arrays.equals(a1, a2);
    }

    public static boolean isEquals(short[] a1, short[] a2) {
        return Arrays.equals(a1, a2);
    }

    public static boolean isEquals(int[] a1, int[] a2) {
        return Arrays.equals(a1, a2);
    }

    public static boolean isEquals(long[] a1, long[] a2) {
        return Arrays.equals(a1, a2);
    }

    public static boolean isEquals(float[] a1, float[] a2) {
        // Compares by floatToIntBits, so NaN equals NaN and 0.0f differs from -0.0f.
        return Arrays.equals(a1, a2);
    }

    public static boolean isEquals(double[] a1, double[] a2) {
        return Arrays.equals(a1, a2);
    }

    public static boolean isEquals(boolean[] a1, boolean[] a2) {
        return Arrays.equals(a1, a2);
    }

    /**
     * Same length and the same object at each index.
     */
    public static boolean isRefEquals(Object[] a1, Object[] a2) {
        if (a1 == a2)
            return true;
        // The lengths must match before the loop indexes both arrays.
        if (a1 == null || a2 == null || a1.length != a2.length)
            return false;
        for (int i = 0; i < a1.length; i++) {
            if (a1[i] != a2[i])
                return false;
        }
        return true;
    }

    public static boolean isContains(String s, char c) {
        // A null string throws NullPointerException.
        return s.indexOf(c) != -1;
    }

    public static boolean isContains(char[] chars, char c) {
        // A null array throws NullPointerException.
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == c)
                return true;
        }
        return false;
    }

    /**
     * True only for an infinite or NaN Double or Float.
     */
    public static boolean isInfiniteOrNaN(Number n) {
        // Integers, Longs and BigDecimals cannot be infinite or NaN, so they give false.
        if (n instanceof Double)
            return ((Double)n).isInfinite() || ((Double)n).isNaN();
        if (n instanceof Float)
            return ((Float)n).isInfinite() || ((Float)n).isNaN();
        return false;
    }

}
