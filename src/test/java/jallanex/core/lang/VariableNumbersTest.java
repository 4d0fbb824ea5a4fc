/*
 * Tests mutable number holders. Each arithmetic call updates the held value and returns it, and
 * overflow wraps as in primitive arithmetic. compareTo, equals and hashCode use the held value.
 */
package jallanex.core.lang;

import static org.junit.Assert.*;

import org.junit.Test;

public class VariableNumbersTest {

    @Test
    public void arithmeticUpdatesInPlace() {
        // Starting from the string "10", add 5 gives 15, integer divide by 3 gives 5 and decrement
        // gives 4; each call returns the new value.
        final VariableLong n = new VariableLong("10");
        assertEquals(15L, n.add(5L));
        assertEquals(5L, n.divide(3L));
        assertEquals(4L, n.decrement());
        assertEquals(Long.valueOf(4L), n.getValue());
        // setValue takes another holder's value and truncates 2.9 to 2.
        n.setValue(new VariableDouble(2.9d));
        assertEquals(2L, n.get());
    }

    @Test
    public void overflowWraps() {
        assertEquals(Byte.MIN_VALUE, new VariableByte(Byte.MAX_VALUE).increment());
        assertEquals(Short.MIN_VALUE, new VariableShort(Short.MAX_VALUE).add((short)1));
        assertEquals(Long.MIN_VALUE, new VariableLong(Long.MAX_VALUE).increment());
        // Long.MIN_VALUE / -1 overflows back to MIN_VALUE without an exception, as long division
        // does.
        assertEquals(Long.MIN_VALUE, new VariableLong(Long.MIN_VALUE).divide(-1L));
        // Double.MAX_VALUE narrowed to float becomes positive infinity.
        assertEquals(Float.POSITIVE_INFINITY, new VariableFloat(Double.MAX_VALUE).get(), 0f);
    }

    @Test
    public void compareToAndEquals() {
        assertTrue(new VariableByte((byte)-128).compareTo(new VariableByte((byte)127)) < 0);
        assertTrue(new VariableShort((short)2).compareTo(new VariableShort((short)1)) > 0);
        assertTrue(new VariableLong(Long.MIN_VALUE).compareTo(new VariableLong(Long.MAX_VALUE)) < 0);
        assertEquals(0, new VariableFloat(1f).compareTo(new VariableFloat(1f)));
        // NaN equals NaN while 0 and -0 differ, as with Double.equals and Float.equals. A holder
        // never equals a plain Long with the same value.
        assertEquals(new VariableDouble(Double.NaN), new VariableDouble(Double.NaN));
        assertFalse(new VariableDouble(0d).equals(new VariableDouble(-0d)));
        assertFalse(new VariableFloat(0f).equals(new VariableFloat(-0f)));
        assertFalse(new VariableLong(1L).equals(Long.valueOf(1L)));
        assertEquals(new VariableLong(1L).hashCode(), new VariableLong(1L).hashCode());
    }

    @Test
    public void divisionByZero() {
        // Integer-type division by zero throws ArithmeticException and leaves the value at 3.
        // Float and double follow IEEE rules instead: 1/0 is infinity and 0/0 is NaN.
        final VariableByte b = new VariableByte((byte)3);
        try {
            b.divide((byte)0);
            fail();
        } catch (ArithmeticException expected) {
        }
        assertEquals(3, b.get());
        try {
            new VariableShort((short)1).divide((short)0);
            fail();
        } catch (ArithmeticException expected) {
        }
        try {
            new VariableLong(1L).divide(0L);
            fail();
        } catch (ArithmeticException expected) {
        }
        assertEquals(Double.POSITIVE_INFINITY, new VariableDouble(1d).divide(0d), 0d);
        assertTrue(Float.isNaN(new VariableFloat(0f).divide(0f)));
    }

}
