package com.lorrilix.artop.formula.internal.parser;

import com.lorrilix.artop.formula.ARModelFormulaParserException;
import com.lorrilix.artop.formula.ARModelFormulaParserResult;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * {@link ARModelFormulaParserResult} holding the value of a parsed formula and its text
 */
class ARModelFormulaParserResultImpl implements ARModelFormulaParserResult {

	private final Number value;

	private final String formula;

	ARModelFormulaParserResultImpl(Number value, String formula) {
		this.value = value;
		this.formula = formula;
	}

	@Override
	public Number getValue() {
		return value;
	}

	@Override
	public String getParsedFormulaAsString() {
		return formula;
	}

	/**
	 * Primitive wrappers narrow as Java does (e.g. 2.5 becomes Integer 2); BigInteger and BigDecimal keep every digit
	 * of the value (its decimal text).
	 *
	 * @throws ARModelFormulaParserException for another number type, or NaN/infinity as BigInteger or BigDecimal
	 */
	@Override
	public <E extends Number> E castValueTo(Class<E> numberType) {
		Number result;
		if (value == null || numberType.isInstance(value)) {
			result = value;
		} else if (numberType == Integer.class) {
			result = value.intValue();
		} else if (numberType == Long.class) {
			result = value.longValue();
		} else if (numberType == Double.class) {
			result = value.doubleValue();
		} else if (numberType == Float.class) {
			result = value.floatValue();
		} else if (numberType == Short.class) {
			result = value.shortValue();
		} else if (numberType == Byte.class) {
			result = value.byteValue();
		} else if (numberType == BigDecimal.class || numberType == BigInteger.class) {
			BigDecimal decimal;
			try {
				decimal = new BigDecimal(value.toString());
			} catch (NumberFormatException e) {
				throw new ARModelFormulaParserException("Cannot cast the value " + value + " of formula '" + formula + "' to " + numberType.getName(), e);
			}
			result = numberType == BigDecimal.class ? decimal : decimal.toBigInteger();
		} else {
			throw new ARModelFormulaParserException("Cannot cast the value " + value + " of formula '" + formula + "' to " + numberType.getName());
		}
		return numberType.cast(result);
	}

	@Override
	public String toString() {
		return "ARModelFormulaParserResultImpl [value=" + value + ", formula=" + formula + "]";
	}
}
