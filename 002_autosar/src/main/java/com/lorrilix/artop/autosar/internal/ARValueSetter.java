/*
 * Reads and writes one named attribute across a list of objects by reflection, using methods named
 * get, set and isSet followed by the attribute name. isSet reports whether any object has the
 * attribute set. getValue merges the objects' values and rejects conflicts, and setValue writes
 * one value into every object. The static helpers resolve or call these accessors on a single
 * object.
 */
package com.lorrilix.artop.autosar.internal;

import com.lorrilix.artop.autosar.ARException;
import com.lorrilix.artop.autosar.ARUtil;
import com.lorrilix.artop.autosar.AbstractARModel;
import com.lorrilix.libraries.util.reflect.ReflectionUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.emf.ecore.EObject;

public final class ARValueSetter<D, V> {
	private static Logger logger = Logger.getLogger("com.lorrilix.artop.autosar"); //$NON-NLS-1$

	private final List<D> objects;
	private final String attributeName;

	public ARValueSetter(List<D> objects, String attributeName) {
		super();
		// The list is copied into an ArrayList so addObject can grow it even when the caller
		// passes a fixed-size list, as ARObjectValueWrapper does with Arrays.asList.
		this.objects = new ArrayList<D>(objects);
		this.attributeName = attributeName;
	}

	public List<D> getObjects() {
		return objects;
	}

	public void addObject(D object) {
		objects.add(object);
	}

	public String getAttributeName() {
		return attributeName;
	}

	public boolean isSet() {
		boolean isSet = false;
		for (D object : objects) {
			isSet = isAttributeSet(object, attributeName);
			if (isSet) {
				break;
			}
		}

		return isSet;
	}

	/**
	 * Keeps the last non-null value and compares it with the value carried over from earlier
	 * objects; a blank or whitespace-only string counts as unset. For objects A = "x", B = "  "
	 * and C = "y": after A the result is x. B reads as null, so the result stays x and matches. At
	 * C the result becomes y against x, and an ARException names C. Unreadable attributes read as
	 * null, and an empty list returns null.
	 */
	public V getValue() {
		V result = null;

		V prevResult = null;

		for (D object : objects) {
			Object temp = getValue(object, attributeName);

			if (temp instanceof String) {
				String textResult = (String) temp;
				if (textResult.trim().length() == 0) {
					temp = null;
				}
			}

			if (temp != null) {
				@SuppressWarnings("unchecked")
				V tempResult = (V) temp;
				result = tempResult;
			}
			if (result != null && prevResult != null) {
				if (result.equals(prevResult)) {
					// No conflict, all values are the same or not set by all
					// objects
				} else {
					// conflict, two different values from two different objects
					if (object instanceof EObject) {
						throw new ARException("The object '" + AbstractARModel.getPath((EObject) object, false) + "' defines the same parameter '" + attributeName + "' twice with at least two different values: " + result + " != " + prevResult);
					} else {
						throw new ARException("The object '" + object + "' defines the same parameter '" + attributeName + "' twice with at least two different values: " + result + " != " + prevResult);
					}
				}
			}

			prevResult = result;
		}

		return result;
	}

	/**
	 * Each object is written on its own. A missing accessor or failing invoke is only logged and
	 * the loop goes on, so some objects may be updated and others not. The parameter type comes
	 * from the getter's return type because getMethod matches parameter types exactly.
	 */
	public void setValue(V value) {
		for (D object : objects) {
			try {
				// the setter takes the return type of the getter as parameter type
				Method getMethod = object.getClass().getMethod("get" + this.attributeName, null);
				Method method = object.getClass().getMethod("set" + this.attributeName, getMethod.getReturnType());
				method.invoke(object, value);
			} catch (Throwable e) {
				logger.log(Level.SEVERE, "Error writing " + attributeName + " for element " + object, e);
			}
		}
	}

	/**
	 * Returns null both for a null attribute and for a getter that is missing or fails; the
	 * failure is only logged.
	 */
	public static Object getValue(Object object, String parameterName) {
		Object value = null;
		try {
			Method method = object.getClass().getMethod("get" + parameterName, null);
			value = method.invoke(object, null);
		} catch (Exception e) {
			String qualifiedNameOfObject;
			if (object instanceof EObject) {
				qualifiedNameOfObject = ARUtil.getPathWithResource((EObject) object);
			} else {
				qualifiedNameOfObject = object.toString();
			}
			logger.log(Level.SEVERE, "Cannot read the attribute '" + parameterName + "' of object " + qualifiedNameOfObject, e);
		}

		return value;
	}
	
	/**
	 * An attribute counts as set unless an isSet-prefixed method is found and returns false.
	 * Failures while invoking that method are wrapped in ARException.
	 */
	public static boolean isAttributeSet(Object object, String parameterName) {
		Boolean result = true;

		Method method = ReflectionUtil.resolveMethodByPrefix("isSet", parameterName, object.getClass());
		if (method != null) {
			try {
				result = (Boolean) method.invoke(object, null);
			} catch (Exception e) {
				throw new ARException(e);
			}
		}

		return result;
	}

	public static boolean isAttributeDefined(Object object, String parameterName) {
		boolean result = false;

		Method method;
		try {
			method = object.getClass().getMethod("get" + parameterName, null);
			result = method != null;
		} catch (SecurityException | NoSuchMethodException e) {
		}

		return result;
	}

	public static Class<?> getAttributeReturnType(Object object, String parameterName) {
		Class<?> returnType = null;

		Method method;
		try {
			method = object.getClass().getMethod("get" + parameterName, null);
			returnType = method.getReturnType();
		} catch (SecurityException | NoSuchMethodException e) {
		}

		return returnType;
	}

	public static Method getAttributeMethod(Object object, String attributeName, String accessMethod, Class<?>[] parameters) throws NoSuchMethodException {
		final Method gettter = object.getClass().getMethod(accessMethod + attributeName, parameters);

		return gettter;
	}

	/**
	 * Based on the attribute name and the ordered object list, so the hash changes when addObject
	 * adds an object.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((attributeName == null) ? 0 : attributeName.hashCode());
		result = prime * result + ((objects == null) ? 0 : objects.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ARValueSetter<?, ?> other = (ARValueSetter<?, ?>) obj;
		if (attributeName == null) {
			if (other.attributeName != null)
				return false;
		} else if (!attributeName.equals(other.attributeName))
			return false;
		if (objects == null) {
			if (other.objects != null)
				return false;
		} else if (!objects.equals(other.objects))
			return false;
		return true;
	}

	/**
	 * Calls getValue, so printing an instance can throw ARException when the objects hold
	 * conflicting values.
	 */
	@Override
	public String toString() {
		return "ARValueSetter [objects=" + objects + ", attributeName=" + attributeName + ", value=" + getValue() + "]";
	}
}
