/*
 * Holds one mutable byte that is changed in place through set, the arithmetic methods and
 * increment or decrement, each of which returns the new value. Arithmetic uses Java compound
 * assignment, so every result is narrowed back to byte and wraps on overflow. The xxxValue methods
 * widen the stored byte, and getValue boxes it through Boxing.box.
 */
package jallanex.core.lang;

public final class VariableByte implements VariableNumber, Comparable {
    
    private static final long serialVersionUID = 6428538705596047437L;
    private byte value;
    
    public VariableByte() {
        this((byte)0);
    }

    public VariableByte(byte value) {
        this.value = value;
    }

    /**
     * Parses base ten only; text outside -128..127 or not numeric throws NumberFormatException.
     */
    public VariableByte(String s) throws NumberFormatException {
        this.value = Byte.parseByte(s, 10);
    }
    
    /**
     * Narrows through byteValue, so an Integer 300 is stored as 44.
     */
    public VariableByte(Number value) {
        this.value = value.byteValue();
    }
    
    public VariableByte(VariableNumber value) {
        this.value = value.byteValue();
    }

    public byte get() {
        return this.value;
    }
    public void set(byte value) {
        this.value = value;
    }
    
    /**
     * The compound assignment casts back to byte: with value 127, add(1) stores and returns -128.
     */
    public byte add(byte val) {
        this.value += val;
        return this.value;
    }
    public byte subtract(byte val) {
        this.value -= val;
        return this.value;
    }
    public byte multiply(byte val) {
        this.value *= val;
        return this.value;
    }
    /**
     * Integer division truncates toward zero and throws ArithmeticException when val is 0; -128
     * divided by -1 wraps back to -128.
     */
    public byte divide(byte val) {
        this.value /= val;
        return this.value;
    }
    
    public byte increment() {
        this.value++;
        return this.value;
    }
    public byte decrement() {
        this.value--;
        return this.value;
    }
    
    public Number getValue() {
        return Boxing.box(this.value);
    }
    public void setValue(Number value) {
        this.set(value.byteValue());
    }
    public void setValue(VariableNumber value) {
        this.set(value.byteValue());
    }

    public byte byteValue() {
        return this.value;
    }
    public short shortValue() {
        return (short)this.value;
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
     * Any argument that is not a VariableByte throws ClassCastException. The int difference cannot
     * overflow because both operands lie in the byte range: 5 against -3 gives 8.
     */
    public int compareTo(Object obj) {
        VariableByte anotherByte = (VariableByte) obj;
        return this.value - anotherByte.value;
    }
    
    public boolean equals(Object obj) {
        if (obj instanceof VariableByte)
            return this.value == ((VariableByte)obj).byteValue();
        else
            return false;
    }
    
    public int hashCode() {
        return (int)this.value;
    }
    
    public String toString() {
        return String.valueOf(this.value);
    }
}
