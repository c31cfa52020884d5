/*
 * Base for ECUC parameter values that hold a String; subclasses supply the value and default
 * getters.
 */
package com.lorrilix.artop.autosar;

import gautosar.gecucdescription.GParameterValue;

public abstract class ParameterStringValue<T extends GParameterValue> extends ParameterValue<T, String> {
	
	public ParameterStringValue(T data) {
		super(data);
	}
	
	@Override
	public abstract String getValue();

	@Override
	public abstract String getDefaultValue();
	
}
