/*
 * Checks MethodDesc, which pairs a method name with an ArgumentsDesc and a kind (METHOD,
 * SET_PROPERTY or GET_PROPERTY). invoke runs it reflectively on an object, or on a Class for a
 * static method.
 */
package jallanex.core.beans.dynamic;

import static org.junit.Assert.*;

import org.junit.Test;

import jallanex.core.lang.IntrospectionBeansException;

public class MethodDescTest {

    /**
     * Builds a one-argument ArgumentsDesc from a type and a value.
     */
    static ArgumentsDesc args(Class type, Object value) {
        return new ArgumentsDesc(new Class[] { type }, new Object[] { value });
    }

    @Test
    public void callsMethodSetterAndGetter() throws Exception {
        final Bean bean = new Bean();
        // SET_PROPERTY "name" reaches setName, which records "name x" at index 0. That is why the
        // open record sits at index 1 and shows the new name.
        new MethodDesc("name", args(String.class, "x"), MethodDesc.SET_PROPERTY).invoke(bean);
        assertEquals("x", new MethodDesc("name", null, MethodDesc.GET_PROPERTY).invoke(bean));
        new MethodDesc("open", null, MethodDesc.METHOD).invoke(bean);
        assertEquals("open x", bean.getCalls().get(1));
        // Passing Bean.class as the target calls the static create method.
        assertEquals("made y", ((Bean)new MethodDesc("create", args(String.class, "y"), MethodDesc.METHOD)
            .invoke(Bean.class)).getName());
    }

    @Test(expected = IllegalArgumentException.class)
    public void typeOutOfRangeIsRefused() {
        // A kind just above GET_PROPERTY is expected to be refused when it is set.
        new MethodDesc().setType(MethodDesc.GET_PROPERTY + 1);
    }

    @Test
    public void noMatchingMethodSaysSo() {
        // The three misses are an unknown name, a setter given Integer where setName takes String,
        // and a getter given an argument. Each is expected to fail with the same message prefix.
        final MethodDesc[] misses = {
            new MethodDesc("nothing", null, MethodDesc.METHOD),
            new MethodDesc("name", args(Integer.class, Integer.valueOf(1)), MethodDesc.SET_PROPERTY),
            new MethodDesc("name", args(String.class, "x"), MethodDesc.GET_PROPERTY),
        };
        for (int i = 0; i < misses.length; i++) {
            try {
                misses[i].invoke(new Bean());
                fail();
            } catch (IntrospectionBeansException e) {
                assertTrue(e.getMessage().startsWith("no such method. "));
            }
        }
    }

}
