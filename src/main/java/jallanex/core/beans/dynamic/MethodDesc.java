/*
 * Describes one call to make on a bean: type chooses a plain method, a property writer or a
 * property reader, and the name and ArgumentsDesc identify it. invoke resolves a
 * java.lang.reflect.Method against the target class through HBeans, fails with
 * IntrospectionBeansException when nothing matches, and then invokes it with the argument values.
 * ClassDesc runs these descriptors as its init and destroy steps.
 */
package jallanex.core.beans.dynamic;

import java.lang.reflect.Method;

import jallanex.core.helpers.HBeans;
import jallanex.core.helpers.HLog;
import jallanex.core.lang.Eval;
import jallanex.core.lang.IntrospectionBeansException;

public final class MethodDesc extends FeatureDesc {

    /**
     * Type codes tested by findInvokeMethod; setType checks a new value against the METHOD and
     * GET_PROPERTY bounds with Eval.isRange.
     */
    public static final int METHOD = 0;
    public static final int SET_PROPERTY = 1;
    public static final int GET_PROPERTY = 2;


    /**
     * A descriptor built with the no-argument constructor is a plain method call until setType
     * changes it.
     */
    private int type = METHOD;

    private String methodName;

    private ArgumentsDesc arguments;

    public MethodDesc() {
        super();
    }

    /**
     * The constructor goes through setType, so an out-of-range type is rejected here too.
     */
    public MethodDesc(String methodName, ArgumentsDesc arguments, int type) {
        super();
        this.setMethodName(methodName);
        this.setArguments(arguments);
        this.setType(type);
    }

    /**
     * No target instance is passed, so the resolved method is invoked with null as its target.
     */
    public Object invoke(Class fromClass) throws IntrospectionBeansException {
        return this.invoke(fromClass, null);
    }

    /**
     * Resolution uses the object's runtime class, and the call is made on that same object.
     */
    public Object invoke(Object instance) throws IntrospectionBeansException {
        if (instance == null) {
            throw new NullPointerException("argument is null.");
        }
        return this.invoke(instance.getClass(), instance);
    }

    Object invoke(Class fromClass, Object instance) throws IntrospectionBeansException {
        if (fromClass == null) {
            throw new NullPointerException("argument is null.");
        }
        return this.invokeMethod(fromClass, instance);
    }

    Object invokeMethod(Class fromClass, Object instance) throws IntrospectionBeansException {
        // Package code can call this method directly, skipping invoke, so the class is checked
        // again here.
        if (fromClass == null) {
            throw new NullPointerException("argument class is null.");
        }
        final Method m
            = this.findInvokeMethod(fromClass);
        // A null result means no matching method was found, or the type matched no case; either
        // way it is reported with the class, name and argument types.
        if (m == null) {
            throw new IntrospectionBeansException(
                HLog.list("no such method. ", fromClass, getMethodName(), getArgumentTypes()));
        }
        return HBeans.invokeMethod(instance, m, this.getArgumentValues());
    }

    Method findInvokeMethod(Class fromClass) throws IntrospectionBeansException {
        // The same methodName and argument types are handed to whichever lookup the type selects,
        // including both property lookups.
        switch (this.getType()) {
        case METHOD:
            return HBeans.getAssignmentMethod(fromClass, this.getMethodName(), this.getArgumentTypes());
        case SET_PROPERTY:
            return HBeans.getAssignmentWriteProperty(fromClass, this.getMethodName(), this.getArgumentTypes());
        case GET_PROPERTY:
            return HBeans.getAssignmentReadProperty(fromClass, this.getMethodName(), this.getArgumentTypes());
        }
        // Any type value not matched above yields null, which invokeMethod turns into a
        // no-such-method exception.
        return null;
    }

    public int getType() {
        return type;
    }

    /**
     * For example, setType(3) throws IllegalArgumentException and leaves the current type
     * unchanged.
     */
    public void setType(int type) {
        if (!Eval.isRange(type, METHOD, GET_PROPERTY)) {
            throw new IllegalArgumentException(
                new StringBuffer().append("illegal mathod type. ").append(type).toString());
        }
        this.type = type;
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
     * Null arguments become zero-length arrays, so the method is called with no arguments.
     */
    Object[] getArgumentValues() {
        return this.arguments == null ? new Object[0] : this.arguments.getArgumentValues();
    }

    Class[] getArgumentTypes() {
        return this.arguments == null ? new Class[0] : this.arguments.getArgumentTypes();
    }

}
