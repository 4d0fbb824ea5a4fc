/*
 * Contract for factories that build and tear down beans from a ClassDesc and a source class,
 * reporting failures through checked creation and destruction exceptions.
 */
package jallanex.core.beans.dynamic;

import jallanex.core.lang.ObjectCreationException;
import jallanex.core.lang.ObjectCreationProxy;
import jallanex.core.lang.ObjectDestructionException;

public interface BeanFactory extends ObjectCreationProxy {

    public ClassDesc getClassDesc();

    public Class getCreateSource();

    public Class getInstanceType();

    public Object create() throws ObjectCreationException;

    public void destroy(Object instance) throws ObjectDestructionException;

}
