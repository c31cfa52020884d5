package com.lorrilix.artop.autosar;

import java.math.BigDecimal;
import java.math.BigInteger;

// Check Number Format, because we would want to access DataXXX value in a general way
// In some cases we know what kind of Number format it is, but sometime we don't
public interface NumberObjectValue {

	/**
	 * Each getter converts the same underlying value to the requested type.
	 */
	public Long getLongValue();

	public Integer getIntegerValue();

	public Double getDoubleValue();

	public BigInteger getBigIntegerValue();

	public BigDecimal getBigDecimalValue();

	public Boolean getBooleanValue();
}
