package jallanex.core.lang;

/**
 * Wraps primitive values and maps primitive types to their wrapper classes.
 */
public class Boxing {

    /**
     * valueOf may return cached instances, so compare results with equals, not ==.
     */
    public static Byte box(byte v) {
        return Byte.valueOf(v);
    }

    public static Short box(short v) {
        return Short.valueOf(v);
    }

    public static Long box(long v) {
        return Long.valueOf(v);
    }

    public static Float box(float v) {
        return Float.valueOf(v);
    }

    public static Double box(double v) {
        return Double.valueOf(v);
    }

    /**
     * Returns the wrapper class of a primitive type, and null for any other class.
     */
    public static Class boxClass(Class type) {
        // Void.TYPE maps to Void.class; a wrapper class or null gives null, not itself.
        if (type == Byte.TYPE) return Byte.class;
        if (type == Short.TYPE) return Short.class;
        if (type == Integer.TYPE) return Integer.class;
        if (type == Long.TYPE) return Long.class;
        if (type == Float.TYPE) return Float.class;
        if (type == Double.TYPE) return Double.class;
        if (type == Boolean.TYPE) return Boolean.class;
        if (type == Character.TYPE) return Character.class;
        if (type == Void.TYPE) return Void.class;
        return null;
    }

}
