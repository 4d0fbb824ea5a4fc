package jallanex.core.lang;

import java.io.Serializable;

/**
 * A mutable number, read as any primitive type.
 */
public interface VariableNumber extends Serializable {

    /**
     * Mirrors the accessors of java.lang.Number, so callers can read the value at any width.
     */
    public byte byteValue();

    public short shortValue();

    public int intValue();

    public long longValue();

    public float floatValue();

    public double doubleValue();

}
