/*
 * Wraps a key and a replaceable value in a MapBox whose hashCode and equals look only at the key,
 * so boxes can act as entries in hash-based collections. There is one nested class for each kind
 * of key: a general object, an object array, an object or object array matched by identity, and
 * each primitive array type. The public static factory methods pick the class from the
 * compile-time type of the key, so overload resolution decides the equality rule, not the runtime
 * class. Each box keeps the key reference it is given without copying it.
 */
package jallanex.core.collections;

import jallanex.core.helpers.HHash;
import jallanex.core.lang.Eval;

public class MapBoxUtils {

	/**
	 * Box for a single object key. Hashing goes through HHash.hash and equality through
	 * Eval.isEquals, and the value plays no part in either.
	 */
	static class ObjectMapBox implements MapBox {

		private final Object key;
		/**
		 * Unlike the key, this is not final, so setValue can replace it in place.
		 */
		private Object value;

		ObjectMapBox(Object key, Object value) {
			this.key = key;
			this.value = value;
		}

		public Object getKey() {
			return key;
		}

		/**
		 * Returns the value just stored, not the one it replaced.
		 */
		public Object setValue(Object newValue) {
			value = newValue;
			return newValue;
		}

		public Object getValue() {
			return value;
		}

		public int hashCode() {
			return HHash.hash(key);
		}

		public boolean equals(Object o) {
			if (this == o)
				return true;
			// Any MapBox passes this check, whatever its class, so the result depends only on how
			// Eval.isEquals compares this key with the other box's key.
			if (o == null || o instanceof MapBox == false)
				return false;
			MapBox entry = (MapBox) o;
			Object otherKey = entry.getKey();
			return Eval.isEquals(key, otherKey);
		}

	}

	/**
	 * Box keyed by an Object[] held by reference. The array is handed to HHash.hash for the hash
	 * and to Eval.isEquals for equality.
	 */
	static class ObjectArrayMapBox implements MapBox {

		private final Object[] key;
		private Object value;

		ObjectArrayMapBox(Object[] key, Object value) {
			this.key = key;
			this.value = value;
		}

		public Object getKey() {
			return key;
		}

		public Object setValue(Object newValue) {
			value = newValue;
			return newValue;
		}

		public Object getValue() {
			return value;
		}

		public int hashCode() {
			return HHash.hash(key);
		}

		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || o instanceof MapBox == false)
				return false;
			MapBox entry = (MapBox) o;
			Object otherKey = entry.getKey();
			// The same array reference matches at once without calling Eval, and so do two null
			// keys.
			if (key == otherKey)
				return true;
			// A key that is not an Object[] never matches. So this box never equals a box keyed by
			// a primitive array, or an ObjectMapBox holding a non-array key.
			if (otherKey == null || otherKey instanceof Object[] == false)
				return false;
			Object[] otherArray = (Object[]) otherKey;
			return Eval.isEquals(key, otherArray);
		}

	}

	/**
	 * Box whose key matches by reference only, through System.identityHashCode and ==. Two
	 * separately built strings with the same text are therefore different keys.
	 */
	static class IdentityMapBox implements MapBox {

		private final Object key;
		private Object value;

		IdentityMapBox(Object key, Object value) {
			this.key = key;
			this.value = value;
		}

		public Object getKey() {
			return key;
		}

		public Object setValue(Object newValue) {
			value = newValue;
			return newValue;
		}

		public Object getValue() {
			return value;
		}

		public int hashCode() {
			// identityHashCode(null) is 0, and == treats two nulls as equal, so a null key works
			// and matches only another null key.
			return System.identityHashCode(key);
		}

		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || o instanceof MapBox == false)
				return false;
			MapBox entry = (MapBox) o;
			Object otherKey = entry.getKey();
			return key == otherKey;
		}

	}

	/**
	 * Identity counterpart of ObjectArrayMapBox. It pairs HHash.identityHash with Eval.isRefEquals
	 * instead of the hash and equality calls the plain array box uses.
	 */
	static class IdentityObjectArrayMapBox implements MapBox {

		private final Object[] key;
		private Object value;

		IdentityObjectArrayMapBox(Object[] key, Object value) {
			this.key = key;
			this.value = value;
		}

		public Object getKey() {
			return key;
		}

		public Object setValue(Object newValue) {
			value = newValue;
			return newValue;
		}

		public Object getValue() {
			return value;
		}

		public int hashCode() {
			return HHash.identityHash(key);
		}

		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || o instanceof MapBox == false)
				return false;
			MapBox entry = (MapBox) o;
			Object otherKey = entry.getKey();
			if (key == otherKey)
				return true;
			// Same type gate as ObjectArrayMapBox: only another Object[] key reaches
			// Eval.isRefEquals.
			if (otherKey == null || otherKey instanceof Object[] == false)
				return false;
			Object[] otherArray = (Object[]) otherKey;
			return Eval.isRefEquals(key, otherArray);
		}

	}

	/**
	 * Box keyed by a byte[]. The short, int, long, float, double and boolean array boxes below
	 * repeat this layout, changing only the array type.
	 */
	static class ByteArrayMapBox implements MapBox {

		private final byte[] key;
		private Object value;

		ByteArrayMapBox(byte[] key, Object value) {
			this.key = key;
			this.value = value;
		}

		public Object getKey() {
			return key;
		}

		public Object setValue(Object newValue) {
			value = newValue;
			return newValue;
		}

		public Object getValue() {
			return value;
		}

		public int hashCode() {
			return HHash.hash(key);
		}

		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || o instanceof MapBox == false)
				return false;
			MapBox entry = (MapBox) o;
			Object otherKey = entry.getKey();
			// A shared reference, or two null keys, match at once. Otherwise the other key must
			// also be a byte[], so byte {1,2} never equals int {1,2}; it fails at the instanceof
			// check.
			if (key == otherKey)
				return true;
			if (otherKey == null || otherKey instanceof byte[] == false)
				return false;
			byte[] otherArray = (byte[]) otherKey;
			return Eval.isEquals(key, otherArray);
		}

	}

	static class ShortArrayMapBox implements MapBox {

		private final short[] key;
		private Object value;

		ShortArrayMapBox(short[] key, Object value) {
			this.key = key;
			this.value = value;
		}

		public Object getKey() {
			return key;
		}

		public Object setValue(Object newValue) {
			value = newValue;
			return newValue;
		}

		public Object getValue() {
			return value;
		}

		public int hashCode() {
			return HHash.hash(key);
		}

		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || o instanceof MapBox == false)
				return false;
			MapBox entry = (MapBox) o;
			Object otherKey = entry.getKey();
			if (key == otherKey)
				return true;
			// A short[] key matches only another short[]. Element comparison is left to
			// Eval.isEquals.
			if (otherKey == null || otherKey instanceof short[] == false)
				return false;
			short[] otherArray = (short[]) otherKey;
			return Eval.isEquals(key, otherArray);
		}

	}

	static class IntArrayMapBox implements MapBox {

		private final int[] key;
		private Object value;

		IntArrayMapBox(int[] key, Object value) {
			this.key = key;
			this.value = value;
		}

		public Object getKey() {
			return key;
		}

		public Object setValue(Object newValue) {
			value = newValue;
			return newValue;
		}

		public Object getValue() {
			return value;
		}

		public int hashCode() {
			return HHash.hash(key);
		}

		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || o instanceof MapBox == false)
				return false;
			MapBox entry = (MapBox) o;
			Object otherKey = entry.getKey();
			if (key == otherKey)
				return true;
			// A long[] or short[] key holding the same numbers stops here and returns false.
			if (otherKey == null || otherKey instanceof int[] == false)
				return false;
			int[] otherArray = (int[]) otherKey;
			return Eval.isEquals(key, otherArray);
		}

	}

	static class LongArrayMapBox implements MapBox {

		private final long[] key;
		private Object value;

		LongArrayMapBox(long[] key, Object value) {
			this.key = key;
			this.value = value;
		}

		public Object getKey() {
			return key;
		}

		public Object setValue(Object newValue) {
			value = newValue;
			return newValue;
		}

		public Object getValue() {
			return value;
		}

		public int hashCode() {
			return HHash.hash(key);
		}

		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || o instanceof MapBox == false)
				return false;
			MapBox entry = (MapBox) o;
			Object otherKey = entry.getKey();
			if (key == otherKey)
				return true;
			if (otherKey == null || otherKey instanceof long[] == false)
				return false;
			long[] otherArray = (long[]) otherKey;
			return Eval.isEquals(key, otherArray);
		}

	}

	static class FloatArrayMapBox implements MapBox {

		private final float[] key;
		private Object value;

		FloatArrayMapBox(float[] key, Object value) {
			this.key = key;
			this.value = value;
		}

		public Object getKey() {
			return key;
		}

		public Object setValue(Object newValue) {
			value = newValue;
			return newValue;
		}

		public Object getValue() {
			return value;
		}

		public int hashCode() {
			return HHash.hash(key);
		}

		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || o instanceof MapBox == false)
				return false;
			MapBox entry = (MapBox) o;
			Object otherKey = entry.getKey();
			if (key == otherKey)
				return true;
			// Only a float[] key gets past this check. How the elements compare is decided by
			// Eval.isEquals.
			if (otherKey == null || otherKey instanceof float[] == false)
				return false;
			float[] otherArray = (float[]) otherKey;
			return Eval.isEquals(key, otherArray);
		}

	}

	static class DoubleArrayMapBox implements MapBox {

		private final double[] key;
		private Object value;

		DoubleArrayMapBox(double[] key, Object value) {
			this.key = key;
			this.value = value;
		}

		public Object getKey() {
			return key;
		}

		public Object setValue(Object newValue) {
			value = newValue;
			return newValue;
		}

		public Object getValue() {
			return value;
		}

		public int hashCode() {
			return HHash.hash(key);
		}

		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || o instanceof MapBox == false)
				return false;
			MapBox entry = (MapBox) o;
			Object otherKey = entry.getKey();
			if (key == otherKey)
				return true;
			if (otherKey == null || otherKey instanceof double[] == false)
				return false;
			double[] otherArray = (double[]) otherKey;
			return Eval.isEquals(key, otherArray);
		}

	}

	static class BooleanArrayMapBox implements MapBox {

		private final boolean[] key;
		private Object value;

		BooleanArrayMapBox(boolean[] key, Object value) {
			this.key = key;
			this.value = value;
		}

		public Object getKey() {
			return key;
		}

		public Object setValue(Object newValue) {
			value = newValue;
			return newValue;
		}

		public Object getValue() {
			return value;
		}

		public int hashCode() {
			return HHash.hash(key);
		}

		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || o instanceof MapBox == false)
				return false;
			MapBox entry = (MapBox) o;
			Object otherKey = entry.getKey();
			if (key == otherKey)
				return true;
			// As with the other primitive boxes, a null other key returns false unless this key is
			// null too, which the reference check above already handled.
			if (otherKey == null || otherKey instanceof boolean[] == false)
				return false;
			boolean[] otherArray = (boolean[]) otherKey;
			return Eval.isEquals(key, otherArray);
		}

	}

	/**
	 * These factories do no checking of their own; key and value go straight to the constructor.
	 */
	public static MapBox mapBox(Object key, Object value) {
		return new ObjectMapBox(key, value);
	}

	/**
	 * Chosen when the key's static type is Object[]. An array held in a variable of type Object
	 * goes to mapBox instead and gets ObjectMapBox rules.
	 */
	public static MapBox arrayMapBox(Object[] key, Object value) {
		return new ObjectArrayMapBox(key, value);
	}

	/**
	 * For keys that must match only when they are the very same object, whatever their equals
	 * methods say.
	 */
	public static MapBox identityMapBox(Object key, Object value) {
		return new IdentityMapBox(key, value);
	}

	public static MapBox identityArrayMapBox(Object[] key, Object value) {
		return new IdentityObjectArrayMapBox(key, value);
	}

	/**
	 * Because arrayMapBox is overloaded for unrelated array types, a bare null literal as the key
	 * is ambiguous and does not compile; cast it to the wanted array type.
	 */
	public static MapBox arrayMapBox(byte[] key, Object value) {
		return new ByteArrayMapBox(key, value);
	}

	public static MapBox arrayMapBox(short[] key, Object value) {
		return new ShortArrayMapBox(key, value);
	}

	public static MapBox arrayMapBox(int[] key, Object value) {
		return new IntArrayMapBox(key, value);
	}

	public static MapBox arrayMapBox(long[] key, Object value) {
		return new LongArrayMapBox(key, value);
	}

	public static MapBox arrayMapBox(float[] key, Object value) {
		return new FloatArrayMapBox(key, value);
	}

	public static MapBox arrayMapBox(double[] key, Object value) {
		return new DoubleArrayMapBox(key, value);
	}

	/**
	 * A char[] key matches none of these overloads, so it can only be passed to mapBox, which
	 * treats it as a plain object.
	 */
	public static MapBox arrayMapBox(boolean[] key, Object value) {
		return new BooleanArrayMapBox(key, value);
	}

}
