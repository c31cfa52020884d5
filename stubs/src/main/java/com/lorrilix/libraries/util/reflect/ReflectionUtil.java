/* Stand-in for the maker's shared library (com.lorrilix.libraries, not served): util.reflect.ReflectionUtil. */
package com.lorrilix.libraries.util.reflect;

import java.lang.reflect.Method;

/**
 * Reflection helpers.
 */
public final class ReflectionUtil {

	private ReflectionUtil() {
	}

	/**
	 * Finds the public method without parameters named prefix plus name, the name's case ignored
	 * ("isSet", "shortName" finds isSetShortName()).
	 *
	 * @param prefix the method name prefix, e.g. "get" or "isSet"
	 * @param name the rest of the method name
	 * @param clazz the class to search, with its superclasses and interfaces
	 * @return the method, or null when there is none
	 */
	public static Method resolveMethodByPrefix(String prefix, String name, Class<?> clazz) {
		String methodName = prefix + name;
		for (Method method : clazz.getMethods()) {
			if (method.getParameterCount() == 0 && method.getName().equalsIgnoreCase(methodName)) {
				return method;
			}
		}
		return null;
	}
}
