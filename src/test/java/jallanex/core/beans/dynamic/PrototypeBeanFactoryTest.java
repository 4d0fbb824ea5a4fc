/*
 * Tests PrototypeBeanFactory, which builds a Bean from a ClassDesc on every create call. A
 * FactoryMethodDesc picks a constructor or a static method, then the init methods run on the new
 * bean in the listed order. destroy runs the destroy methods on a bean it is given. Errors during
 * creation are expected to reach the caller as ObjectCreationException, with the reflective
 * failure as its cause.
 */
package jallanex.core.beans.dynamic;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import jallanex.core.lang.IntrospectionBeansException;
import jallanex.core.lang.ObjectCreationException;

public class PrototypeBeanFactoryTest {

    static MethodDesc call(String name) {
        return new MethodDesc(name, null, MethodDesc.METHOD);
    }

    /**
     * Wires a ClassDesc with the given factory descriptor and init methods and a fixed close
     * destroy method. setCreateSource names Bean as the class to build.
     */
    static PrototypeBeanFactory factory(FactoryMethodDesc create, MethodDesc[] init) {
        final ClassDesc desc = new ClassDesc();
        desc.setFactory(create);
        desc.setInitMethods(init);
        desc.setDestroyMethods(new MethodDesc[] { call("close") });
        final PrototypeBeanFactory factory = new PrototypeBeanFactory();
        factory.setClassDesc(desc);
        factory.setCreateSource(Bean.class);
        return factory;
    }

    @Test
    public void buildsNewBeanEachTimeWithConstructorArgumentsAndInitMethodsInOrder() throws Exception {
        // The (String, int) constructor with "a", 1 sets the name to "a1", so open records "open
        // a1". The setter then records "name b".
        final PrototypeBeanFactory factory = factory(
            new FactoryMethodDesc(new ArgumentsDesc(new Class[] { String.class, int.class }, new Object[] { "a", Integer.valueOf(1) })),
            new MethodDesc[] { call("open"),
                new MethodDesc("name", new ArgumentsDesc(new Class[] { String.class }, new Object[] { "b" }), MethodDesc.SET_PROPERTY) });

        final Bean bean = (Bean)factory.create();
        assertEquals(Arrays.asList(new String[] { "open a1", "name b" }), bean.getCalls());
        assertEquals("b", bean.getName());
        // A second create returns a different instance, not the first bean.
        assertNotSame(bean, factory.create());

        factory.destroy(bean);
        // close is the third record, after the two init calls.
        assertEquals("close", bean.getCalls().get(2));
    }

    @Test
    public void staticFactoryMethod() throws Exception {
        // A FactoryMethodDesc with a name calls the static Bean.create("x") instead of a
        // constructor.
        final PrototypeBeanFactory factory = factory(
            new FactoryMethodDesc("create", new ArgumentsDesc(new Class[] { String.class }, new Object[] { "x" })),
            new MethodDesc[0]);
        assertEquals("made x", ((Bean)factory.create()).getName());
    }

    @Test
    public void failingInitOrMissingMethodEndsInObjectCreationException() {
        try {
            // Even with a null factory descriptor a bean is built, since the expected failure
            // comes from Bean.fail. The cause chain runs from ObjectCreationException to
            // IntrospectionBeansException to the IllegalStateException thrown by fail.
            factory(null, new MethodDesc[] { call("fail") }).create();
            fail();
        } catch (ObjectCreationException e) {
            assertTrue(e.getCause() instanceof IntrospectionBeansException);
            assertTrue(e.getCause().getCause() instanceof IllegalStateException);
        }
        try {
            // An init method that does not exist shows up as a cause whose message starts with "no
            // such method. ".
            factory(null, new MethodDesc[] { call("missing") }).create();
            fail();
        } catch (ObjectCreationException e) {
            assertTrue(e.getCause().getMessage().startsWith("no such method. "));
        }
    }

}
