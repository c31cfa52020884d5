/*
 * Classifies strings as AUTOSAR numeric or boolean literals by matching each whole string against
 * precompiled regular expressions. isNumeric tries hex, decimal or float, INF/NaN, octal, binary
 * and .0 in turn and stops at the first match. isBoolean stands apart and is not part of that set.
 */
package com.lorrilix.artop.autosar.type.impl;

import com.lorrilix.artop.autosar.type.ARPrimitiveTypeMatcher;

import java.util.regex.Pattern;

public class ARPrimitiveTypeMatcherImpl implements ARPrimitiveTypeMatcher {

	private static final String HEX = "^(0[xX][0-9a-fA-F]+)$"; //$NON-NLS-1$
	/**
	 * Needs at least one digit after the leading 0, so 017 is octal but 0 alone is not;
	 * DIGIT_OR_FLOAT accepts 0.
	 */
	private static final String OCTAL = "^(0[0-7]+)$"; //$NON-NLS-1$
	private static final String BINARY = "^(0[bB][0-1]+)$"; //$NON-NLS-1$

	/**
	 * Needs at least two integer digits with a nonzero first one, as in 12 or -150.5e3. A single
	 * integer digit, as in 7 or 0.25, falls to DIGIT_OR_FLOAT instead, which is why
	 * isDecimalOrFloat checks both patterns.
	 */
	private static final String DECIMAL = "^[+-]?[1-9][0-9]+(\\.[0-9]+)?([eE]([+-]?)[0-9]+)?$"; //$NON-NLS-1$
	private static final String DIGIT_OR_FLOAT = "^([+-]?[0-9](\\.[0-9]+)?)([eE]([+-]?)[0-9]+)?$"; //$NON-NLS-1$
	private static final String DOT_ZERO = "^\\.0$"; //$NON-NLS-1$
	/**
	 * matches() requires the whole string to match, so each alternative must be the entire value.
	 * With CASE_INSENSITIVE, inf, -Inf and NAN all match, but +INF does not.
	 */
	private static final String INF_NAN = "^INF|-INF|NaN$"; //$NON-NLS-1$
	/**
	 * Matched in full and case-insensitively, so TRUE, False, 0 and 1 match, while 01 does not.
	 */
	private static final String BOOLEAN = "^0|1|true|false$"; //$NON-NLS-1$

	/** Precompiled regex patterns for the expressions above. */
	private static final Pattern HEX_PATTERN = Pattern.compile(HEX);
	private static final Pattern OCTAL_PATTERN = Pattern.compile(OCTAL);
	private static final Pattern BINARY_PATTERN = Pattern.compile(BINARY);
	private static final Pattern DECIMAL_PATTERN = Pattern.compile(DECIMAL);
	private static final Pattern DIGIT_OR_FLOAT_PATTERN = Pattern.compile(DIGIT_OR_FLOAT);
	private static final Pattern DOT_ZERO_PATTERN = Pattern.compile(DOT_ZERO);
	private static final Pattern INF_NAN_PATTERN = Pattern.compile(INF_NAN, Pattern.CASE_INSENSITIVE);
	private static final Pattern BOOLEAN_PATTERN = Pattern.compile(BOOLEAN, Pattern.CASE_INSENSITIVE);

	public boolean isNumeric(final String value) {
		if (isHex(value) || isDecimalOrFloat(value) || isInfOrNaN(value) || isOctal(value)
				|| isBinary(value) || isDotZero(value)) {
			return true;
		}
		return false;
	}

	public boolean isHex(final String value) {
		return HEX_PATTERN.matcher(value).matches();
	}

	public boolean isOctal(final String value) {
		return OCTAL_PATTERN.matcher(value).matches();
	}

	public boolean isBinary(final String value) {
		return BINARY_PATTERN.matcher(value).matches();
	}

	public boolean isDecimalOrFloat(final String value) {
		if (DECIMAL_PATTERN.matcher(value).matches() || DIGIT_OR_FLOAT_PATTERN.matcher(value).matches()) {
			return true;
		}
		return false;
	}

	public boolean isDotZero(final String value) {
		return DOT_ZERO_PATTERN.matcher(value).matches();
	}

	public boolean isInfOrNaN(final String value) {
		return INF_NAN_PATTERN.matcher(value).matches();
	}

	public boolean isBoolean(final String value) {
		return BOOLEAN_PATTERN.matcher(value).matches();
	}
}
