package jallanex.core.helpers;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import jallanex.core.lang.IntrospectionBeansException;

/**
 * Reflection on beans: constructors, methods and properties chosen by the types of the values to
 * pass. A primitive type and its wrapper count as one. Every failure is an
 * IntrospectionBeansException that keeps its cause.
 */
public class HBeans {

	/**
	 * True when a value of fromType can be assigned to type.
	 */
	public static boolean isAssignmentCompatible(Class type, Class fromType) {
		// Boxing both sides lets int match Integer either way. No widening: int does not accept
		// long, since Integer is not assignable from Long.
		return HClass.box(type).isAssignableFrom(HClass.box(fromType));
	}

	public static Object newInstance(Class clazz) throws IntrospectionBeansException {
		return newInstance(clazz, new Class[0], new Object[0]);
	}

	/**
	 * Uses the first public constructor whose parameters accept types.
	 */
	public static Object newInstance(Class clazz, Class[] types, Object[] args)
			throws IntrospectionBeansException {
		// getConstructors returns only public constructors, in no set order, so when several
		// accept types, which one runs is not fixed.
		Constructor[] constructors = clazz.getConstructors();
		for (int i = 0; i < constructors.length; i++) {
			if (accepts(constructors[i].getParameterTypes(), types)) {
				try {
					// args are passed as they are; types only choose the constructor, so args that
					// don't fit fail in the catch below.
					return constructors[i].newInstance(args);
				} catch (InvocationTargetException e) {
					// Unwraps the exception the constructor itself threw, so the cause is the real
					// failure, not the reflective wrapper.
					throw new IntrospectionBeansException(
							HLog.list("constructor failed. ", clazz, types), e.getTargetException());
				} catch (Exception e) {
					// Other reflective failures, such as an abstract class or arguments that don't
					// fit, keep the reflection exception as cause.
					throw new IntrospectionBeansException(HLog.list("new instance. ", clazz, types), e);
				}
			}
		}
		throw new IntrospectionBeansException(HLog.list("no such constructor. ", clazz, types));
	}

	/**
	 * Returns the first public method of that name whose parameters accept types, or null.
	 */
	public static Method getAssignmentMethod(Class clazz, String name, Class[] types) {
		// getMethods includes inherited public methods in no set order, so overloads that both
		// accept types may resolve either way.
		Method[] methods = clazz.getMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(name)
					&& accepts(methods[i].getParameterTypes(), types)) {
				return methods[i];
			}
		}
		return null;
	}

	/**
	 * Returns the property's setter when it accepts types[0], or null.
	 */
	public static Method getAssignmentWriteProperty(Class clazz, String property, Class[] types)
			throws IntrospectionBeansException {
		PropertyDescriptor pd = getPropertyDescriptor(clazz, property);
		// A read-only or unknown property gives null.
		Method m = pd == null ? null : pd.getWriteMethod();
		// types must hold exactly one entry, matching the setter's single parameter.
		if (m != null && accepts(m.getParameterTypes(), types))
			return m;
		return null;
	}

	/**
	 * Returns the property's getter when types is empty, or null.
	 */
	public static Method getAssignmentReadProperty(Class clazz, String property, Class[] types)
			throws IntrospectionBeansException {
		PropertyDescriptor pd = getPropertyDescriptor(clazz, property);
		Method m = pd == null ? null : pd.getReadMethod();
		// A getter takes no arguments, so any non-empty types gives null.
		if (m != null && types.length == 0)
			return m;
		return null;
	}

	/**
	 * A null instance calls a static method.
	 */
	public static Object invokeMethod(Object instance, Method m, Object[] args)
			throws IntrospectionBeansException {
		try {
			// A null instance with a non-static method throws NullPointerException, which is
			// reported as "invoke method".
			return m.invoke(instance, args);
		} catch (InvocationTargetException e) {
			throw new IntrospectionBeansException(HLog.list("method failed. ", m), e.getTargetException());
		} catch (Exception e) {
			throw new IntrospectionBeansException(HLog.list("invoke method. ", m), e);
		}
	}

	/**
	 * Every readable property by name to its value, in the Introspector's order, "class" included.
	 */
	public static Map getProperties(Object bean) throws IntrospectionBeansException {
		// Uses the runtime class, so a subclass's properties appear too; a null bean throws
		// NullPointerException.
		PropertyDescriptor[] pds = getPropertyDescriptors(bean.getClass());
		Map props = new LinkedHashMap();
		for (int i = 0; i < pds.length; i++) {
			Method m = pds[i].getReadMethod();
			if (m != null)
				props.put(pds[i].getName(), invokeMethod(bean, m, new Object[0]));
		}
		return props;
	}

	/**
	 * Linear search by exact, case-sensitive name; null when absent.
	 */
	static PropertyDescriptor getPropertyDescriptor(Class clazz, String property)
			throws IntrospectionBeansException {
		PropertyDescriptor[] pds = getPropertyDescriptors(clazz);
		for (int i = 0; i < pds.length; i++) {
			if (pds[i].getName().equals(property))
				return pds[i];
		}
		return null;
	}

	static PropertyDescriptor[] getPropertyDescriptors(Class clazz) throws IntrospectionBeansException {
		try {
			// Inherited properties are included, which is why "class" from getClass appears.
			return Introspector.getBeanInfo(clazz).getPropertyDescriptors();
		} catch (IntrospectionException e) {
			throw new IntrospectionBeansException(HLog.list("introspect. ", clazz), e);
		}
	}

	/**
	 * Same count, and each type assignable to its parameter by position; for example (int, Object)
	 * accepts (Integer, String) but not (String, Integer).
	 */
	static boolean accepts(Class[] params, Class[] types) {
		if (params.length != types.length)
			return false;
		for (int i = 0; i < params.length; i++) {
			if (!isAssignmentCompatible(params[i], types[i]))
				return false;
		}
		return true;
	}

}
