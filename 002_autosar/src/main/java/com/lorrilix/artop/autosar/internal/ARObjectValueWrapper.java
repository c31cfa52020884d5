/*
 * Exposes one single-valued attribute of a model object by delegating every read, write and
 * identity operation to an ARValueSetter. Objects added with addObject join the same setter, so
 * reads merge their values and writes reach all of them. getData still returns the first object.
 */
package com.lorrilix.artop.autosar.internal;

import com.lorrilix.artop.autosar.AttributeObjectValue;

import gautosar.ggenericstructure.ginfrastructure.GARObject;

import java.util.Arrays;
import java.util.List;

public class ARObjectValueWrapper<D extends GARObject, V> extends AttributeObjectValue<D, V> {

	private final ARValueSetter<D, V> valueSetter;

	public ARObjectValueWrapper(D object, String attributeName) {
		super(object, attributeName);
		List<D> objects = Arrays.asList(object);
		valueSetter = new ARValueSetter<D, V>(objects, attributeName);
	}

	public void addObject(D object) {
		valueSetter.addObject(object);
	}

	/**
	 * Returns null when no object has the attribute set, without calling the getter.
	 */
	@Override
	public V getValue() {
		V value = null;

		// Only get the value if it is set
		if (valueSetter.isSet()) {
			value = valueSetter.getValue();
		}

		return value;
	}

	@Override
	public String getShortName() {
		return valueSetter.getAttributeName();
	}

	@Override
	public D getData() {
		return valueSetter.getObjects().get(0);
	}

	@Override
	public void _setValue(V value) {
		valueSetter.setValue(value);
	}

	/**
	 * Removal is a write of null through the setter to every object.
	 */
	@Override
	public void _removeValue() {
		valueSetter.setValue(null);
	}

	@Override
	public String toString() {
		return valueSetter.toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((valueSetter == null) ? 0 : valueSetter.hashCode());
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
		ARObjectValueWrapper<?, ?> other = (ARObjectValueWrapper<?, ?>) obj;
		if (valueSetter == null) {
			if (other.valueSetter != null)
				return false;
		} else if (!valueSetter.equals(other.valueSetter))
			return false;
		return true;
	}
}
