/*
 * Holds one mutable double that set, the arithmetic methods and increment or decrement change in
 * place, each returning the new value. Ordering, equality and hashing all work from the IEEE bit
 * pattern, as java.lang.Double does, so the three agree with each other: NaN equals itself, and
 * 0.0 differs from -0.0.
 */
package jallanex.core.lang;

public final class VariableDouble implements VariableNumber, Comparable {
    
    private static final long serialVersionUID = 7582024230823225337L;
    private double value;
    
    public VariableDouble() {
        this(0d);
    }

    public VariableDouble(double value) {
        this.value = value;
    }
    
    /**
     * Accepts anything Double.valueOf parses, such as "1e3" or "NaN"; a null string throws
     * NullPointerException.
     */
    public VariableDouble(String s) throws NumberFormatException {
        this.value = Double.valueOf(s).doubleValue();
    }
    
    public VariableDouble(Number value) {
        this.value = value.doubleValue();
    }
    
    public VariableDouble(VariableNumber value) {
        this.value = value.doubleValue();
    }

    public double get() {
        return this.value;
    }
    public void set(double value) {
        this.value = value;
    }
    
    public double add(double val) {
        this.value += val;
        return this.value;
    }
    public double subtract(double val) {
        this.value -= val;
        return this.value;
    }
    public double multiply(double val) {
        this.value *= val;
        return this.value;
    }
    /**
     * Floating division never throws: 1.0 divided by 0 gives Infinity, and 0.0 divided by 0 gives
     * NaN.
     */
    public double divide(double val) {
        this.value /= val;
        return this.value;
    }
    
    public double increment() {
        this.value += 1.0d;
        return this.value;
    }
    public double decrement() {
        this.value -= 1.0d;
        return this.value;
    }

    public Number getValue() {
        return Boxing.box(this.value);
    }
    public void setValue(Number value) {
        this.set(value.doubleValue());
    }
    public void setValue(VariableNumber value) {
        this.set(value.doubleValue());
    }
    
    /**
     * The cast first converts to int and then narrows, so 300.7 becomes 300 and then 44; NaN
     * becomes 0.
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
        return (float)this.value;
    }
    public double doubleValue() {
        return this.value;
    }
    
    /**
     * Double.compare orders -0.0 below 0.0 and puts NaN above positive infinity, which gives a
     * total order that sorting can rely on.
     */
    public int compareTo(Object obj) {
        VariableDouble anotherDouble = (VariableDouble) obj;
        double thisVal = this.value;
        double anotherVal = anotherDouble.value;
        return Double.compare(thisVal,anotherVal);
    }
    
    public boolean equals(Object obj) {
        if (obj instanceof VariableDouble)
            return (Double.doubleToLongBits(((VariableDouble)obj).doubleValue()) == Double.doubleToLongBits(this.value));
        else
            return false;
    }
    
    /**
     * Folds the high and low 32 bits of the bit pattern together; equal objects share their bits,
     * so they share this hash.
     */
    public int hashCode() {
      long bits = Double.doubleToLongBits(this.value);
      return (int)(bits ^ (bits >>> 32));
    }
    
    public String toString() {
        return String.valueOf(this.value);
    }
}
