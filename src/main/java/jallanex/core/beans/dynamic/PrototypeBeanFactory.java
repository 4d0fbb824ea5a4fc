/*
 * Builds a new instance on every create call by delegating to ClassDesc.createInstance with the
 * configured source class, and disposes of objects through ClassDesc.destroyInstance.
 * IntrospectionBeansException from either step is wrapped in the factory's checked creation or
 * destruction exception. Both setters have to be called before create, because a null ClassDesc
 * surfaces as an unwrapped NullPointerException.
 */
package jallanex.core.beans.dynamic;

import jallanex.core.lang.IntrospectionBeansException;
import jallanex.core.lang.ObjectCreationException;
import jallanex.core.lang.ObjectDestructionException;

public class PrototypeBeanFactory implements BeanFactory {

    private ClassDesc classDesc;
    private Class createSource;

    public PrototypeBeanFactory() {
        super();
    }

    public void setClassDesc(ClassDesc classDesc) {
        this.classDesc = classDesc;
    }

    public void setCreateSource(Class createSource) {
        this.createSource = createSource;
    }

    public ClassDesc getClassDesc() {
        return this.classDesc;
    }

    public Class getCreateSource() {
        return this.createSource;
    }

    /**
     * Reports Object.class whatever the configured source class is.
     */
    public Class getInstanceType() {
        return Object.class;
    }

    public Object create() throws ObjectCreationException {
        try {
            // A null source class makes createInstance throw NullPointerException, which is not
            // wrapped.
            return this.getClassDesc().createInstance(this.getCreateSource());
        } catch (final IntrospectionBeansException e) {
            throw new ObjectCreationException(
                new StringBuffer().append("create prototype Instance. ").append(getClassDesc()).toString(),
                e);
        }
    }

    public void destroy(Object instance) throws ObjectDestructionException {
        try {
            // No record of created instances is kept, so destroy methods run on whatever object is
            // passed in.
            this.getClassDesc().destroyInstance(instance);
        } catch (final IntrospectionBeansException e) {
            throw new ObjectDestructionException(
                new StringBuffer().append("destroy prototype Instance. ").append(getClassDesc()).toString(),
                e);
        }
    }

}
