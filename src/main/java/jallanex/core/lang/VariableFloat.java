/*
 * Holds one mutable float that set, arithmetic and increment or decrement change in place, each
 * returning the new value rounded to float precision. Comparison, equality and hashing all go
 * through Float's bit-level rules, so NaN equals itself and 0.0f differs from -0.0f. A double
 * constructor narrows its input, and the other constructors convert through floatValue.
 */
package jallanex.core.lang;

public final class VariableFloat implements VariableNumber, Comparable {
    
    private static final long serialVersionUID = -9088513324206409717L;
    private float value;
    
    public VariableFloat() {
        this(0f);
    }

    public VariableFloat(float value) {
        this.value = value;
    }

    /**
     * Narrowing can lose precision or overflow: 1e40 becomes Infinity.
     */
    public VariableFloat(double value) {
        this.value = (float)value;
    }
    
    /**
     * Accepts anything Float.valueOf parses; values too large for float become Infinity rather
     * than failing.
     */
    public VariableFloat(String s) throws NumberFormatException {
        this.value = Float.valueOf(s).floatValue();
    }
    
    public VariableFloat(Number value) {
        this.value = value.floatValue();
    }
    
    public VariableFloat(VariableNumber value) {
        this.value = value.floatValue();
    }

    public float get() {
        return this.value;
    }
    public void set(float value) {
        this.value = value;
    }
    
    public float add(float val) {
        this.value += val;
        return this.value;
    }
    public float subtract(float val) {
        this.value -= val;
        return this.value;
    }
    public float multiply(float val) {
        this.value *= val;
        return this.value;
    }
    /**
     * Dividing by 0f gives Infinity or NaN instead of throwing.
     */
    public float divide(float val) {
        this.value /= val;
        return this.value;
    }
    
    public float increment() {
        this.value += 1.0f;
        return this.value;
    }
    public float decrement() {
        this.value -= 1.0f;
        return this.value;
    }

    public Number getValue() {
        return Boxing.box(this.value);
    }
    public void setValue(Number value) {
        this.set(value.floatValue());
    }
    public void setValue(VariableNumber value) {
        this.set(value.floatValue());
    }

    /**
     * The cast goes through int first, so 300.5f becomes 300 and then 44.
     */
    public byte byteValue() {
        return (byte)this.value;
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
        return this.value;
    }
    /**
     * Widening to double is exact but shows the float rounding: 0.1f reads back as about
     * 0.10000000149.
     */
    public double doubleValue() {
        return this.value;
    }
    
    /**
     * Float.compare sorts -0.0f below 0.0f and NaN above every other value.
     */
    public int compareTo(Object obj) {
        VariableFloat anotherFloat = (VariableFloat) obj;
        float thisVal = this.value;
        float anotherVal = anotherFloat.value;
        return Float.compare(thisVal,anotherVal);
    }

    public boolean equals(Object obj) {
        if (obj instanceof VariableFloat)
            return (Float.floatToIntBits(((VariableFloat)obj).floatValue()) == Float.floatToIntBits(this.value));
        else
            return false;
    }

    /**
     * Uses the raw bit pattern, matching equals, so the hash agrees with it for NaN and for signed
     * zeros.
     */
    public int hashCode() {
        return Float.floatToIntBits(this.value);
    }
    
    public String toString() {
        return String.valueOf(this.value);
    }
}
