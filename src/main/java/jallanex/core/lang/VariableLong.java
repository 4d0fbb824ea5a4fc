/*
 * Holds one mutable long that set, arithmetic and increment or decrement change in place, each
 * returning the new value. Overflow wraps silently, following Java long arithmetic. The narrowing
 * accessors truncate to the low bits, and compareTo, equals and hashCode follow the same rules as
 * java.lang.Long.
 */
package jallanex.core.lang;

public final class VariableLong implements VariableNumber, Comparable {
    
    private static final long serialVersionUID = 6955628218091162086L;
    private long value;
    
    public VariableLong() {
        this(0L);
    }

    public VariableLong(long value) {
        this.value = value;
    }
    
    /**
     * Parses base ten only; text that is not numeric or falls outside the long range throws
     * NumberFormatException.
     */
    public VariableLong(String s) throws NumberFormatException {
        this.value = Long.parseLong(s, 10);
    }
    
    public VariableLong(Number value) {
        this.value = value.longValue();
    }

    public VariableLong(VariableNumber value) {
        this.value = value.longValue();
    }

    public long get() {
        return this.value;
    }
    public void set(long value) {
        this.value = value;
    }

    public long add(long val) {
        this.value += val;
        return this.value;
    }
    public long subtract(long val) {
        this.value -= val;
        return this.value;
    }
    /**
     * Overflow wraps: Long.MAX_VALUE times 2 gives -2.
     */
    public long multiply(long val) {
        this.value *= val;
        return this.value;
    }
    /**
     * Throws ArithmeticException when val is 0; Long.MIN_VALUE divided by -1 stays Long.MIN_VALUE.
     */
    public long divide(long val) {
        this.value /= val;
        return this.value;
    }
    
    public long increment() {
        this.value += 1L;
        return this.value;
    }
    public long decrement() {
        this.value -= 1L;
        return this.value;
    }

    public Number getValue() {
        return Boxing.box(this.value);
    }
    public void setValue(Number value) {
        this.set(value.longValue());
    }
    public void setValue(VariableNumber value) {
        this.set(value.longValue());
    }
    
    /**
     * Keeps only the low 8 bits: 300 becomes 44.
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
        return this.value;
    }
    /**
     * A float holds only 24 significant bits, so large values round: 16777217 reads as 16777216.
     */
    public float floatValue() {
        return (float)this.value;
    }
    public double doubleValue() {
        return (double)this.value;
    }

    /**
     * Compares explicitly instead of subtracting, because the difference of two longs can overflow
     * and does not fit the int result.
     */
    public int compareTo(Object obj) {
        VariableLong anotherLong = (VariableLong) obj;
        long thisVal = this.value;
        long anotherVal = anotherLong.value;
        return (thisVal<anotherVal ? -1 : (thisVal==anotherVal ? 0 : 1));
    }
    
    public boolean equals(Object obj) {
        if (obj instanceof VariableLong)
            return this.value == ((VariableLong)obj).longValue();
        else
            return false;
    }

    /**
     * XORs the high and low halves so that every bit of the value affects the hash.
     */
    public int hashCode() {
        return (int)(this.value ^ (this.value >>> 32));
    }
    
    public String toString() {
        return String.valueOf(this.value);
    }
}
