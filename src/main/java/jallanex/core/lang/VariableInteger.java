/*
 * Counts in place: a new holder starts at 0, each increment adds one and returns the new value,
 * and the conversion methods read it as any primitive type.
 */
package jallanex.core.lang;

/**
 * Mutable int holder; increment updates the field in place and wraps on overflow.
 */
public final class VariableInteger implements VariableNumber {
    
    private static final long serialVersionUID = -3405237791267813470L;
    private int value;
    
    public VariableInteger() {
        this.value = 0;
    }

    public int increment() {
        this.value += 1;
        return this.value;
    }
    
    /**
     * Narrowing casts keep the low bits, so 300 reads as byte 44.
     */
    public byte byteValue() {
        return (byte)this.value;
    }
    public short shortValue() {
        return (short)this.value;
    }
    public int intValue() {
        return this.value;
    }
    public long longValue() {
        return (long)this.value;
    }
    public float floatValue() {
        return (float)this.value;
    }
    public double doubleValue() {
        return (double)this.value;
    }
}
