package com.lorrilix.artop.autosar;

import gautosar.ggenericstructure.ginfrastructure.GARObject;

/**
 * D is the wrapped AUTOSAR object and V the Java type of its value.
 */
public interface ObjectValue<D extends GARObject, V> {

	/**
	 * Get the value of this property value.
	 * The type of the value depends on the property value type
	 * 
	 * @return a value
	 */
	V getValue();

	/**
	 * Set the value of this property value
	 */
	void setValue(V value);

	/**
	 * @return the data object that is wrapped by this wrapper
	 */
	D getData();

	/**
	 * @return the short name
	 */
	String getShortName();

}
