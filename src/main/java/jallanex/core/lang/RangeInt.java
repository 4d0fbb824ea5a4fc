/*
 * Holds two bounds fixed by the constructor; both getters read them back unchanged.
 */
package jallanex.core.lang;

/**
 * An inclusive range of int values.
 */
public class RangeInt {

    private final int min;
    private final int max;

    public RangeInt(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

}
