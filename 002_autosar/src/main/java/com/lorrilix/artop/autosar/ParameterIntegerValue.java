/*
 * Base for ECUC integer parameter values. The backing number is the BigInteger from getBigValue,
 * and every numeric view except getIntegerValue is derived from it; both setValue overloads route
 * to setBigValue.
 */
package com.lorrilix.artop.autosar;

import gautosar.gecucdescription.GParameterValue;

import java.math.BigDecimal;
import java.math.BigInteger;

public abstract class ParameterIntegerValue<T extends GParameterValue> extends ParameterValue<T, Integer> implements FormulaExpression, NumberObjectValue {

	public ParameterIntegerValue(T data) {
		super(data);
	}

	@Override
	public abstract Integer getValue();

	public abstract BigInteger getBigValue();

	@Override
	public Long getLongValue() {
		// BigInteger.longValue keeps only the low 64 bits, so a value beyond the long range wraps
		// around.
		return getBigValue().longValue();
	}

	@Override
	public Integer getIntegerValue() {
		// Unlike the other views, this one returns getValue rather than converting getBigValue.
		return getValue();
	}

	@Override
	public Double getDoubleValue() {
		return ARValueUtil.convertValue(getBigValue(), Double.class);
	}

	@Override
	public BigInteger getBigIntegerValue() {
		return getBigValue();
	}

	@Override
	public BigDecimal getBigDecimalValue() {
		return ARValueUtil.convertValue(getBigValue(), BigDecimal.class);
	}

	@Override
	public Boolean getBooleanValue() {
		// Only positive values read as true. For example, 0 and -3 both give false.
		if (getBigValue().signum() > 0)
			return true;
		else
			return false;
	}

	public void setValue(BigInteger value) {
		setBigValue(value);
	}

	public void setValue(Long value) {
		// BigInteger.valueOf takes a primitive long, so a null Long fails on unboxing here.
		setBigValue(BigInteger.valueOf(value));
	}

	protected abstract void setBigValue(BigInteger value);

	@Override
	public abstract Integer getDefaultValue();

	public abstract BigInteger getBigDefaultValue();

}
