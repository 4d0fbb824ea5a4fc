/*
 * Holds one mutable short that set, arithmetic and increment or decrement change in place, each
 * returning the new value. Compound assignment narrows every result back to short, so overflow
 * wraps. Reads widen through the xxxValue methods, and getValue boxes the value through
 * Boxing.box.
 */
package jallanex.core.lang;

public final class VariableShort implements VariableNumber, Comparable {
    
    private static final long serialVersionUID = 725875750593289710L;
    private short value;
    
    public VariableShort() {
        this((short)0);
    }

    public VariableShort(short value) {
        this.value = value;
    }

    /**
     * Parses base ten only; text outside -32768..32767 throws NumberFormatException.
     */
    public VariableShort(String s) throws NumberFormatException {
        this.value = Short.parseShort(s, 10);
    }
    
    /**
     * Narrows through shortValue, so an Integer 70000 is stored as 4464.
     */
    public VariableShort(Number value) {
        this.value = value.shortValue();
    }
    
    public VariableShort(VariableNumber value) {
        this.value = value.shortValue();
    }

    public short get() {
        return this.value;
    }
    public void set(short value) {
        this.value = value;
    }
    
    /**
     * The result is cast back to short: 32767 plus 1 stores and returns -32768.
     */
    public short add(short val) {
        this.value += val;
        return this.value;
    }
    public short subtract(short val) {
        this.value -= val;
        return this.value;
    }
    public short multiply(short val) {
        this.value *= val;
        return this.value;
    }
    /**
     * Throws ArithmeticException for 0; -32768 divided by -1 wraps back to -32768.
     */
    public short divide(short val) {
        this.value /= val;
        return this.value;
    }
    
    public short increment() {
        this.value++;
        return this.value;
    }
    public short decrement() {
        this.value--;
        return this.value;
    }
    
    public Number getValue() {
        return Boxing.box(this.value);
    }
    public void setValue(Number value) {
        this.set(value.shortValue());
    }
    public void setValue(VariableNumber value) {
        this.set(value.shortValue());
    }
    
    public byte byteValue() {
        return (byte)this.value;
    }
    public short shortValue() {
        return this.value;
    }
    public int intValue() {
        return (int)this.value;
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

    /**
     * Non-VariableShort arguments throw ClassCastException; subtraction is enough here because two
     * shorts differ by at most 65535, which fits an int.
     */
    public int compareTo(Object obj) {
        VariableShort anotherShort = (VariableShort) obj;
        return this.value - anotherShort.value;
    }
    
    public boolean equals(Object obj) {
        if (obj instanceof VariableShort)
            return this.value == ((VariableShort)obj).shortValue();
        else
            return false;
    }

    /**
     * The value itself is the hash, so equal values always collide and distinct values never do.
     */
    public int hashCode() {
        return (int)this.value;
    }

    public String toString() {
        return String.valueOf(this.value);
    }
}
