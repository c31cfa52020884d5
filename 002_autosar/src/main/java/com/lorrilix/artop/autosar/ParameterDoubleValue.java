/*
 * Base for ECUC parameter values holding a Double. Each numeric view converts getValue through
 * ARValueUtil.convertValue into the requested type.
 */
package com.lorrilix.artop.autosar;

import gautosar.gecucdescription.GParameterValue;

import java.math.BigDecimal;
import java.math.BigInteger;

public abstract class ParameterDoubleValue<T extends GParameterValue> extends ParameterValue<T, Double> implements FormulaExpression, NumberObjectValue {

	public ParameterDoubleValue(T data) {
		super(data);
	}

	@Override
	public abstract Double getValue();

	@Override
	public abstract Double getDefaultValue();

	@Override
	public Long getLongValue() {
		return ARValueUtil.convertValue(getValue(), Long.class);
	}

	@Override
	public Integer getIntegerValue() {
		return ARValueUtil.convertValue(getValue(), Integer.class);
	}

	@Override
	public Double getDoubleValue() {
		return ARValueUtil.convertValue(getValue(), Double.class);
	}

	@Override
	public BigInteger getBigIntegerValue() {
		return ARValueUtil.convertValue(getValue(), BigInteger.class);
	}

	@Override
	public BigDecimal getBigDecimalValue() {
		return ARValueUtil.convertValue(getValue(), BigDecimal.class);
	}

	@Override
	public Boolean getBooleanValue() {
		// The result is true only when the value converted to Long is above zero. The comparison
		// unboxes that Long, so it needs a non-null converted value.
		if (getLongValue() > 0)
			return true;
		else
			return false;
	}

}
