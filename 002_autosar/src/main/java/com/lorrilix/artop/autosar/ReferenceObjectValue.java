package com.lorrilix.artop.autosar;

import gautosar.ggenericstructure.ginfrastructure.GARObject;

public abstract class ReferenceObjectValue<D extends GARObject, V> extends AbstractObjectValue<D,V> {

	public ReferenceObjectValue(D dataEObject) {
		super(dataEObject);
	}

	/**
	 * A reference has no default target, so the default value is null.
	 */
	@Override
	public V getDefaultValue() {
		return null;
	}

	@Override
	public String toString() {
		String text = getShortName() + " -> ";
		// toString never throws for a failing getValue; the exception message is printed in place
		// of the value.
		try {
			V value = getValue();
			text = text + (value != null ? value.toString() : "null");
		} catch (Exception e) {
			text = text + e.getMessage();
		}
		return text;
	}

	/**
	 * Test for a potential proxy. This method must be implemented by sub classes.
	 */
	public abstract boolean isProxy();

}
