/*
 * Describes how to obtain an object either through a constructor or through a named method, with
 * argument types and values taken from an ArgumentsDesc. A null or empty method name selects the
 * constructor path; any other name selects a method lookup on the class. invoke(Class) runs with
 * no target instance, while invoke(Object) resolves against the object's runtime class and calls
 * on that object.
 */
package jallanex.core.beans.dynamic;

import java.lang.reflect.Method;

import jallanex.core.helpers.HBeans;
import jallanex.core.lang.IntrospectionBeansException;

public class FactoryMethodDesc extends FeatureDesc {

    private String methodName;

    private ArgumentsDesc arguments;

    public FactoryMethodDesc() {
        super();
    }

    public FactoryMethodDesc(ArgumentsDesc arguments) {
        super();
        this.setArguments(arguments);
    }

    public FactoryMethodDesc(String methodName, ArgumentsDesc arguments) {
        super();
        this.setMethodName(methodName);
        this.setArguments(arguments);
    }

    /**
     * No target instance is passed, so on the method path the resolved method is invoked with null
     * as its target.
     */
    public Object invoke(Class fromClass) throws IntrospectionBeansException {
        return this.invoke(fromClass, null);
    }

    public Object invoke(Object instance) throws IntrospectionBeansException {
        if (instance == null) {
            throw new NullPointerException("argument is null.");
        }
        // Lookup uses the runtime class, so a method declared by a subclass of the declared type
        // can be found.
        return this.invoke(instance.getClass(), instance);
    }

    Object invoke(Class fromClass, Object instance) throws IntrospectionBeansException {
        if (fromClass == null) {
            throw new NullPointerException("argument is null.");
        }
        // For example, a method name of "" or null builds a new fromClass instance, while a name
        // such as "create" looks up and calls that method.
        if (isConstructor())
            return this.invokeNewInstance(fromClass);
        else
            return this.invokeMethod(fromClass, instance);
    }

    /**
     * The method is matched by name and by the argument types from the ArgumentsDesc, and the
     * argument values are supplied in the same order.
     */
    Object invokeMethod(Class fromClass, Object instance) throws IntrospectionBeansException {
        final Method m
            = HBeans.getAssignmentMethod(fromClass, this.getMethodName(), this.getArgumentTypes());
        return HBeans.invokeMethod(instance, m, this.getArgumentValues());
    }

    /**
     * The constructor path ignores any instance and matches the constructor by argument types
     * alone.
     */
    Object invokeNewInstance(Class fromClass) throws IntrospectionBeansException {
        return HBeans.newInstance(fromClass, this.getArgumentTypes(), this.getArgumentValues());
    }

    public boolean isConstructor() {
        return this.getMethodName() == null || this.getMethodName().length() == 0;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String name) {
        this.methodName = name;
    }

    public ArgumentsDesc getArguments() {
        return arguments;
    }

    public void setArguments(ArgumentsDesc arguments) {
        this.arguments = arguments;
    }

    /**
     * Null arguments become zero-length arrays, so the call is made with no arguments instead of
     * failing on null.
     */
    Object[] getArgumentValues() {
        return this.arguments == null ? new Object[0] : this.arguments.getArgumentValues();
    }

    Class[] getArgumentTypes() {
        return this.arguments == null ? new Class[0] : this.arguments.getArgumentTypes();
    }

}
