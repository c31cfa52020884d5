/*
 * Shared base that fixes the data type to a GParameterValue for all typed parameter value classes.
 */
package com.lorrilix.artop.autosar;

import gautosar.gecucdescription.GParameterValue;

public abstract class ParameterValue<D extends GParameterValue, V> extends ParameterObjectValue<D, V> {

	public ParameterValue(D data) {
		super(data);
	}
}
