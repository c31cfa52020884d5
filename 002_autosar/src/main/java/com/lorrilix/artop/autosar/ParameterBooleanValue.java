/*
 * Base for ECUC parameter values whose value and default are Boolean, so these values can also
 * serve as formula expressions; subclasses supply both getters.
 */
package com.lorrilix.artop.autosar;

import gautosar.gecucdescription.GParameterValue;

public abstract class ParameterBooleanValue<T extends GParameterValue> extends ParameterValue<T, Boolean> implements FormulaExpression{
	
	public ParameterBooleanValue(T data) {
		super(data);
	}
	
	@Override
	public abstract Boolean getValue();
	
	@Override
	public abstract Boolean getDefaultValue();
	
}
