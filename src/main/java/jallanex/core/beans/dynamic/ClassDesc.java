/*
 * Describes how to build and dispose of an instance: an optional factory method, init methods run
 * after creation, destroy methods run on disposal, and field and method lists that the create and
 * destroy paths here do not touch. createInstance builds the object through the factory if one is
 * set, otherwise through HBeans.newInstance on the source class, then invokes each init method in
 * array order; destroyInstance invokes each destroy method in order. Array getters return clones
 * and setters reject null.
 */
package jallanex.core.beans.dynamic;

import jallanex.core.helpers.HBeans;
import jallanex.core.lang.IntrospectionBeansException;

public class ClassDesc extends FeatureDesc {

    /**
     * Each array starts empty so the create and destroy loops need no null checks.
     */
    private FieldDesc[] /* <FieldDesc> */ fields
        = new FieldDesc[0];

    private MethodDesc[] /* <MethodDesc> */ initMethods
        = new MethodDesc[0];

    private MethodDesc[] /* <MethodDesc> */ methods
        = new MethodDesc[0];

    private MethodDesc[] /* <MethodDesc> */ destroyMethods
        = new MethodDesc[0];

    private FactoryMethodDesc factory;

    public ClassDesc() {
        super();
    }


    public Object createInstance(Class createSource)
        throws IntrospectionBeansException {

        if (createSource == null)
            throw new NullPointerException("argument is null.");

        Object instance
            = null;

        // The factory receives only the class, so a named factory method is resolved on
        // createSource and called with no target instance.
        if (null != this.getFactory()) {
            instance = this.getFactory().invoke(createSource);
        } else {
            // no factory: use the default constructor
            instance
                = HBeans.newInstance(createSource);
        }

        // Init methods run in array order; if one throws, the loop stops and the instance is not
        // returned.
        for (int i = 0; i < this.initMethods.length; i++) {
            final MethodDesc m
                = this.initMethods[i];
            m.invoke(instance);
        }

        return instance;
    }

    public void destroyInstance(Object instance)
        throws IntrospectionBeansException {

        if (instance == null)
            throw new NullPointerException("argument is null.");

        // Destroy methods run in array order, and an exception from any of them skips the rest.
        for (int i = 0; i < this.destroyMethods.length; i++) {
            final MethodDesc m
                = this.destroyMethods[i];
            m.invoke(instance);
        }
    }

    public FactoryMethodDesc getFactory() {
        return factory;
    }

    public void setFactory(FactoryMethodDesc factory) {
        this.factory = factory;
    }

    public FieldDesc[] getFields() {
        // clone copies the array only, so callers can reorder or replace slots without affecting
        // this object, but they still share the same descriptor elements.
        return (FieldDesc[])this.fields.clone();
    }

    public void setFields(FieldDesc[] fields) {
        if (fields == null) {
            throw new NullPointerException("argument is null.");
        }
        // The caller's array is stored as given, so later writes into it by the caller change this
        // description.
        this.fields = fields;
    }

    public MethodDesc[] getInitMethods() {
        return (MethodDesc[])this.initMethods.clone();
    }

    public void setInitMethods(MethodDesc[] methods) {
        if (methods == null) {
            throw new NullPointerException("argument is null.");
        }
        this.initMethods = methods;
    }

    public MethodDesc[] getMethods() {
        return (MethodDesc[])this.methods.clone();
    }

    public void setMethods(MethodDesc[] methods) {
        if (methods == null) {
            throw new NullPointerException("argument is null.");
        }
        this.methods = methods;
    }

    public MethodDesc[] getDestroyMethods() {
        return (MethodDesc[])this.destroyMethods.clone();
    }

    public void setDestroyMethods(MethodDesc[] methods) {
        if (methods == null) {
            throw new NullPointerException("argument is null.");
        }
        this.destroyMethods = methods;
    }

}
