/*
 * Converts between Class objects and names written as in source, such as int or String[][], and
 * describes array classes by depth and innermost element type. load strips trailing [] pairs and
 * resolves the remaining root through findByClassName, which tries primitive names, then
 * java.lang, then the caller's Closure. For arrays it builds a JVM descriptor with
 * PRIMITIVE_CLASS_NAME_MAP before asking the FeatureFactory loader. Both static maps are built
 * once, wrapped unmodifiable and only read afterwards.
 */
package jallanex.core.helpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jallanex.core.lang.Boxing;
import jallanex.core.lang.Closure;
import jallanex.core.lang.Concat;
import jallanex.core.lang.Eval;
import jallanex.core.lang.NoSuchResourceException;
import jallanex.core.lang.feature.FeatureFactory;

public class HClass {
	static final char OBJECT_SYMBOL = 'L';
	/**
	 * Keys are primitive keyword names as Class.getName gives them, e.g. "int", so findByClassName
	 * can resolve names that Class.forName cannot load.
	 */
	static final Map PRIMITIVE_FOR_TYPE_MAP;
	static {
		HashMap typeMap = new HashMap();
		typeMap.put(Byte.TYPE.getName(), Byte.TYPE);
		typeMap.put(Short.TYPE.getName(), Short.TYPE);
		typeMap.put(Integer.TYPE.getName(), Integer.TYPE);
		typeMap.put(Long.TYPE.getName(), Long.TYPE);
		typeMap.put(Float.TYPE.getName(), Float.TYPE);
		typeMap.put(Double.TYPE.getName(), Double.TYPE);
		typeMap.put(Boolean.TYPE.getName(), Boolean.TYPE);
		typeMap.put(Character.TYPE.getName(), Character.TYPE);
		typeMap.put(Void.TYPE.getName(), Void.TYPE);

		PRIMITIVE_FOR_TYPE_MAP = Collections.unmodifiableMap(typeMap);
	}

	/**
	 * Maps each primitive Class to its one-letter JVM descriptor code, so load turns int[][] into
	 * "[[I" instead of an object descriptor.
	 */
	static final Map PRIMITIVE_CLASS_NAME_MAP;
	static {
		HashMap nameMap = new HashMap();
		nameMap.put(Byte.TYPE, "B");
		nameMap.put(Short.TYPE, "S");
		nameMap.put(Integer.TYPE, "I");
		nameMap.put(Long.TYPE, "J");
		nameMap.put(Float.TYPE, "F");
		nameMap.put(Double.TYPE, "D");
		nameMap.put(Boolean.TYPE, "Z");
		nameMap.put(Character.TYPE, "C");
		nameMap.put(Void.TYPE, "V");

		PRIMITIVE_CLASS_NAME_MAP = Collections.unmodifiableMap(nameMap);
	}

	/**
	 * Unwraps component types recursively: int[][] yields int, and a non-array class comes back
	 * unchanged.
	 */
	public static Class getSourceComponentType(Class clazz) {
		if (clazz.isArray()) {
			return getSourceComponentType(clazz.getComponentType());
		} else {
			return clazz;
		}
	}

	/**
	 * Counts nesting depth: int[][] gives 2, and any non-array class gives 0.
	 */
	public static int getArraysDimensionSize(Class clazz) {
		int size = 0;
		for (Class srcClass = clazz; srcClass.isArray(); srcClass = srcClass.getComponentType()) {
			size++;
		}
		return size;
	}

	public static String getShortClassName(Class clazz) {
		return (String) HCut.cutLastIndexOf(clazz.getName(), '.', 0);
	}

	/**
	 * Class.getName gives "[[I" for int[][]; this rebuilds the source spelling with one "[]" per
	 * dimension after the element name, giving "int[][]".
	 */
	public static String getSourceClassName(Class clazz) {
		StringBuffer arraySymbol = new StringBuffer();
		Class srcClass;
		for (srcClass = clazz; srcClass.isArray(); srcClass = srcClass.getComponentType()) {
			arraySymbol.append("[]");
		}

		return Concat.get(srcClass.getName(), arraySymbol);
	}

	public static Class box(Class clazz) {
		if (clazz.isPrimitive()) {
			return Boxing.boxClass(clazz);
		} else {
			return clazz;
		}
	}

	/**
	 * Each primitive side is replaced by what Boxing.boxClass returns before comparing, so int
	 * matches that class; differing non-primitive classes never match, subclasses included.
	 */
	public static boolean boxEquals(Class type, Class type2) {
		Class t = type;
		if (t.isPrimitive()) {
			t = Boxing.boxClass(t);
		}

		Class t2 = type2;
		if (t2.isPrimitive()) {
			t2 = Boxing.boxClass(t2);
		}

		return t.equals(t2);
	}

	public static Class load(String name, ClassLoader loader, Closure finder) throws NoSuchResourceException {
		StringBuffer symbol = new StringBuffer(4);
		int off = name.length();
		// Each trailing "[]" pair adds one '[' and moves off back by two, stopping at the first
		// suffix that is not "[]"; "int[][]" leaves off at 3 and symbol "[[".
		while (off >= 2) {
			if (name.charAt(off - 1) == ']') {
				if (name.charAt(off - 2) == '[') {
					off -= 2;
					symbol.append('[');

				} else {
					break;
				}
			} else {
				break;
			}
		}

		boolean isArray = symbol.length() > 0;
		String rootName = isArray ? name.substring(0, off) : name;

		Class clazz = findByClassName(rootName, finder);

		// A primitive root gives its letter ("[[I"); any other resolved class gives L, name and
		// ';' ("[Ljava.lang.String;" for String[]); an unresolved root is used as written in the
		// same form.
		if (isArray) {
			StringBuffer className = new StringBuffer();
			if (clazz != null) {
				String primitiveName = (String) PRIMITIVE_CLASS_NAME_MAP.get(clazz);
				if (primitiveName == null) {
					className.append(symbol).append(OBJECT_SYMBOL).append(clazz.getName())
							.append(';');
				} else {
					className.append(symbol).append(primitiveName);
				}
			} else {
				className.append(symbol).append(OBJECT_SYMBOL).append(rootName).append(';');
			}
			return FeatureFactory.getLoader().getClass(className.toString(), loader);

		} else if (clazz != null) {
			return clazz;

		} else {
			// Non-array names that no lookup resolved are passed unchanged to the FeatureFactory
			// loader.
			return FeatureFactory.getLoader().getClass(rootName, loader);

		}
	}

	/**
	 * Primitives come first because forName cannot load them; java.lang is tried only for names
	 * without a '.', so "String" becomes java.lang.String; the finder may be null and runs last.
	 * Returns null when nothing matches.
	 */
	static Class findByClassName(String className, Closure finder) {
		Class clazz = (Class) PRIMITIVE_FOR_TYPE_MAP.get(className);
		if (clazz == null && !Eval.isContains(className, '.')) {
			try {
				clazz = Class.forName(Concat.get("java.lang.", className));
			} catch (ClassNotFoundException e) {
				// not a java.lang class; fall through to the finder
			}
		}
		if (clazz == null && finder != null) {
			clazz = (Class) finder.evaluate(className);
		}
		return clazz;
	}

}
