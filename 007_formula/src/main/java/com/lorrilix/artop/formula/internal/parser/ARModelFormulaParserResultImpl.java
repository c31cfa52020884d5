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
	 * Integer and Double narrow as Java does (e.g. 2.5 becomes Integer 2); BigInteger keeps every digit of the
	 * value's integral part.
	 *
	 * @throws ARModelFormulaParserException for another number type, or NaN/infinity as BigInteger
	 */
	@Override
	public <E extends Number> E castValueTo(Class<E> numberType) {
		Number result;
		if (value == null || numberType.isInstance(value)) {
			result = value;
		} else if (numberType == Integer.class) {
			result = value.intValue();
		} else if (numberType == Double.class) {
			result = value.doubleValue();
		} else if (numberType == BigInteger.class) {
			try {
				result = new BigDecimal(value.toString()).toBigInteger();
			} catch (NumberFormatException e) {
				throw new ARModelFormulaParserException("Cannot cast the value " + value + " of formula '" + formula + "' to " + numberType.getName(), e);
			}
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
