/*
 * Represents one element of a list-valued attribute of a model object, with the element fixed at
 * construction. The element can be read or removed from its owning list but never replaced. Its
 * short name is the element's own when the element is referrable. Equality and hash combine the
 * attribute name, the owning object and the element.
 */
package com.lorrilix.artop.autosar.internal;

import com.lorrilix.artop.autosar.ARException;
import com.lorrilix.artop.autosar.AttributeObjectValue;

import gautosar.ggenericstructure.ginfrastructure.GARObject;
import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import java.lang.reflect.Method;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ARListObjectValueWrapper<D extends GARObject, V> extends AttributeObjectValue<D, V> {
	private static Logger logger = Logger.getLogger("com.lorrilix.artop.autosar"); //$NON-NLS-1$

	private final V value;

	public ARListObjectValueWrapper(D object, String attributeName, V value) {
		super(object, attributeName);

		this.value = value;
	}

	@Override
	public V getValue() {
		return value;
	}

	@Override
	public String getShortName() {
		String result;
	
		if (value instanceof GReferrable) {
			result = ((GReferrable)value).gGetShortName();
		}
		else {
			result = super.getShortName();
		}
	
		return result;
	}

	/**
	 * Always throws; an element is changed by adding a new one to the list or removing this one.
	 */
	@Override
	public void _setValue(V value) {
		throw new ARException("The list value '" + value + "' of the object '" + data + "' cannot be overriden. Add a new value or remove the value from the list instead.");
	}

	/**
	 * Removes the value from the list
	 */
	@Override
	public void _removeValue() {
		// Reflectively calls get plus the attribute name on the owner. If the result is a List,
		// List.remove drops the first element equal to the wrapped value. A non-list result leaves
		// the model unchanged.
		try {
			// resolve the list getter of the attribute reflectively
			Method method = data.getClass().getMethod("get" + this.attributeName, null);
			Object returnValue = method.invoke(data, null);
			if (returnValue instanceof List<?>) {
				// Remove the value
				((List<?>) returnValue).remove(value);
			}
		}
		catch (Throwable e) {
			// Failures, including a missing getter, are logged and reported to the caller.
			logger.log(Level.SEVERE, "Error writing " + this.attributeName + " for element " + data, e);
			throw new ARException("The list value '" + value + "' of the object '" + data + "' could not be removed: " + e);
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((attributeName == null) ? 0 : attributeName.hashCode());
		result = prime * result + ((data == null) ? 0 : data.hashCode());
		result = prime * result + ((value == null) ? 0 : value.hashCode());

		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact class comparison stops a subclass wrapper, such as the formula one, from
		// equaling a plain list wrapper for the same element.
		if (getClass() != obj.getClass())
			return false;
		ARListObjectValueWrapper<?, ?> other = (ARListObjectValueWrapper<?, ?>) obj;
		if (attributeName == null) {
			if (other.attributeName != null)
				return false;
		} else if (!attributeName.equals(other.attributeName))
			return false;
		if (data == null) {
			if (other.data != null)
				return false;
		} else if (!data.equals(other.data))
			return false;
		if (value == null) {
			if (other.value != null)
				return false;
		} else if (!value.equals(other.value))
			return false;

		return true;
	}
}
