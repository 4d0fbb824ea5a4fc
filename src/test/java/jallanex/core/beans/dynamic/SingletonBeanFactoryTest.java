/*
 * Checks that SingletonBeanFactory returns one shared Bean from create and only lets destroy run
 * the destroy methods on that same instance.
 */
package jallanex.core.beans.dynamic;

import static org.junit.Assert.*;

import org.junit.Test;

import jallanex.core.lang.ObjectDestructionException;

public class SingletonBeanFactoryTest {

    @Test
    public void holdsOneBeanAndDestroysOnlyIt() throws Exception {
        final ClassDesc desc = new ClassDesc();
        desc.setDestroyMethods(new MethodDesc[] { new MethodDesc("close", null, MethodDesc.METHOD) });
        final SingletonBeanFactory factory = new SingletonBeanFactory();
        factory.setClassDesc(desc);
        factory.setCreateSource(Bean.class);

        final Bean bean = (Bean)factory.create();
        assertSame(bean, factory.create());
        // Destroying some other Bean throws ObjectDestructionException and leaves the held bean
        // untouched, so no close is recorded until it is destroyed itself.
        try {
            factory.destroy(new Bean());
            fail();
        } catch (ObjectDestructionException expected) {
        }
        assertTrue(bean.getCalls().isEmpty());
        factory.destroy(bean);
        assertEquals("close", bean.getCalls().get(0));
    }

}
