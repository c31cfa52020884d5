package com.lorrilix.artop.autosar;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * This class provides support for AUTOSAR String conversion relevant for AUTOSAR value conversion / access.
 */
public class ARValueUtil {

	/**
	 * AUTOSAR spellings of the special double values. Parsing matches them ignoring case; output
	 * always uses these exact forms.
	 */
	public static final String POSITIVE_INF_VALUE = "INF"; //$NON-NLS-1$
	public static final String NEGATIVE_INF_VALUE = "-INF"; //$NON-NLS-1$
	public static final String NAN_VALUE = "NaN"; //$NON-NLS-1$

	public static Double getDoubleValue(String stringValue) {

		Double value;
		// Null or empty text gives null instead of an exception.
		if ((stringValue == null) || (stringValue.length() == 0)) {
			value = null;
		} else if (POSITIVE_INF_VALUE.equalsIgnoreCase(stringValue)) {
			value = Double.POSITIVE_INFINITY;
		} else if (NEGATIVE_INF_VALUE.equalsIgnoreCase(stringValue)) {
			value = Double.NEGATIVE_INFINITY;
		} else if (NAN_VALUE.equalsIgnoreCase(stringValue)) {
			value = Double.NaN;
		} else {
			// Special values are handled first because Double.valueOf accepts "Infinity" but
			// rejects "INF". Any other invalid text throws NumberFormatException here.
			value = Double.valueOf(stringValue);
		}
		return value;
	}

	public static String getDoubleAsString(Double value) {

		String stringValue;
		if (value == null) {
			stringValue = null;
		} else if (value == Double.POSITIVE_INFINITY) {
			stringValue = POSITIVE_INF_VALUE;
		} else if (value == Double.NEGATIVE_INFINITY) {
			stringValue = NEGATIVE_INF_VALUE;
		} else if (value.isNaN()) {
			stringValue = NAN_VALUE;
		} else {
			// Plain Double.toString, e.g. 1.0E10 for ten billion.
			stringValue = value.toString();
		}
		return stringValue;
	}

	public static String getStringValue(Object value) {

		String stringValue = null;
		// Doubles go through getDoubleAsString so infinities and NaN get the AUTOSAR spellings.
		if (value instanceof Double) {
			stringValue = getDoubleAsString((Double) value);
		} else if (value instanceof Number) {
			stringValue = ((Number) value).toString();
		} else if (value instanceof Boolean) {
			stringValue = ((Boolean) value).toString();
		} else if (value != null) {
			stringValue = value.toString();
		}
		return stringValue;
	}

	/**
	 * Checks if the value is of the given type.
	 * 
	 * @param value
	 *            The Number value to check for the correct type.
	 * @param clazz
	 *            The Class of the value to check for the correct type.
	 * @return True if the Class object represents the same class as the value
	 */
	public static <T extends Number, E extends Number> boolean isOfType(E value, Class<T> clazz) {

		boolean result = false;

		if (value != null) {
			// True when the value's class is clazz or a superclass of it.
			Class<E> nClazz = (Class<E>) value.getClass();
			if (nClazz == clazz) {
				result = true;
			} else if (nClazz.isAssignableFrom(clazz)) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Null stays null, and a value already of class clazz is returned unchanged. Integer and Long
	 * targets reject NaN and infinities with ARException and out-of-range values with
	 * NumberFormatException. In-range fractions are truncated for them and for BigInteger, e.g. 3.9
	 * becomes 3.
	 */
	public static <T extends Number> T convertValue(Number value, Class<T> clazz) {

		T result;

		if (value == null) {
			result = null;

		} else if (value.getClass() == clazz) {
			result = (T) value;

		} else if (Integer.class == clazz) {
			raiseErrorIfInfiniteOrNaN(value);
			raiseErrorIfOverflow(value, Integer.MIN_VALUE, Integer.MAX_VALUE, "Integer"); //$NON-NLS-1$
			result = (T) Integer.valueOf(value.intValue());

		} else if (Long.class == clazz) {
			raiseErrorIfInfiniteOrNaN(value);
			raiseErrorIfOverflow(value, Long.MIN_VALUE, Long.MAX_VALUE, "Long"); //$NON-NLS-1$
			result = (T) Long.valueOf(value.longValue());

		} else if (BigInteger.class == clazz) {
			raiseErrorIfInfiniteOrNaN(value);
			// Converts through the decimal text, so fractions are truncated as for Integer and Long.
			result = (T) new BigDecimal(value.toString()).toBigInteger();

		} else if (BigDecimal.class == clazz) {
			raiseErrorIfInfiniteOrNaN(value);
			result = (T) new BigDecimal(value.toString());

		} else if (Double.class == clazz) {
			result = (T) getDoubleValue(value.toString());

		} else {
			// Any target class not listed above is rejected.
			throw new ARException(value + " cannot be converterd into " + clazz + "!"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		return result;
	}

	/**
	 * Checks that the number is not an infinite or NaN double value.
	 * 
	 * @param value
	 *            The number to check.
	 * @throws ARException
	 *             if the value is an infinite or NaN double value
	 */
	private static void raiseErrorIfInfiniteOrNaN(Number value) {

		if (value instanceof Double) {
			Double doubleValue = (Double) value;
			if (doubleValue.isNaN() || doubleValue.isInfinite()) {
				throw new ARException(String.format("Cannot convert Double value %s to an integer value.", value)); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Checks if the number exceeds the limits of the given type.
	 * 
	 * @param number
	 *            The number to be checked if it exceeds the limits of the given type
	 * @param lowerLimit
	 *            The lower limit of the type
	 * @param upperLimit
	 *            The upper limit of the type
	 * @param typeName
	 *            The name of the type of the value, to be output while throwing exception
	 * @throws NumberFormatException
	 *             if the given number exceeds limits of the given type.
	 */
	private static void raiseErrorIfOverflow(Number number, long lowerLimit, long upperLimit, String typeName) {

		boolean isTooSmall = false;
		boolean isTooLarge = false;
		// Only Double, Long, BigInteger and BigDecimal are range-checked; other Number types pass
		// unchecked.
		if (number instanceof Double) {
			isTooSmall = ((Double) number).compareTo((double) lowerLimit) < 0;
			isTooLarge = ((Double) number).compareTo((double) upperLimit) > 0;

		} else if (number instanceof Long) {
			isTooSmall = ((Long) number).compareTo(lowerLimit) < 0;
			isTooLarge = ((Long) number).compareTo(upperLimit) > 0;

		} else if (number instanceof BigInteger) {
			isTooSmall = ((BigInteger) number).compareTo(BigInteger.valueOf(lowerLimit)) < 0;
			isTooLarge = ((BigInteger) number).compareTo(BigInteger.valueOf(upperLimit)) > 0;

		} else if (number instanceof BigDecimal) {
			isTooSmall = ((BigDecimal) number).compareTo(BigDecimal.valueOf(lowerLimit)) < 0;
			isTooLarge = ((BigDecimal) number).compareTo(BigDecimal.valueOf(upperLimit)) > 0;
		}

		if (isTooSmall || isTooLarge) {
			throw new NumberFormatException(String.format("The Number %s cannot be converted to %s because it exceeds the limits of %s.", //$NON-NLS-1$
					number, typeName, typeName));
		}
	}

	/**
	 * Creates a boolean from a String.
	 * 
	 * @param value
	 *            the String to be converted into a boolean
	 * @return The Boolean value or {@code null} if the <code>value</code> is <code>null</code>.
	 */
	public static Boolean createBoolean(String value) {
		Boolean result = null;

		if (value != null) {
			// Matching ignores case. Only "true", "on", "enable", "yes" and "1" give true; any
			// other text, including the empty string, gives false.
			String _value = value.toLowerCase();
			result = _value.equals("true") || _value.equals("on") || _value.equals("enable") || _value.equals("yes") || _value.equals("1");
		}

		return result;
	}
}
