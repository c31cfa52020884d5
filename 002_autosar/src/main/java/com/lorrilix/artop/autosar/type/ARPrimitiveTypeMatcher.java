package com.lorrilix.artop.autosar.type;

/**
 * Match whether a numeric expression corresponds to AUTOSAR matching rules.
 */
public interface ARPrimitiveTypeMatcher {

	/** 
	 * Matches a numeric expression according to AUTOSAR rules. 
	 * Supported numeric expressions are defined as follows : 
	 * <li> Prefixed hexadecimal constants (0x/X_followed by one or several hexadecimal digits [0._9;af;AF]).
	 * <li> Prefixed octal constants (0_followed by octal digits[0.._7]_with several digits).
	 * <li> Prefixed binary constants (0b/B_followed by '0 or 1'. With at least 1 digit.
	 * <li> .0 Unique case that does not follow the 0 prefixed
	 * <li> Decimal digits (non 0 prefixed)
	 * <li> Float constant, following the specifications of portable C language. Must contain at least one digit.
	 * <li> Float specifiers : Infinite or NaN.
	 */
	public boolean isNumeric(final String value);
		
	/**
	 * Matches whether the expression corresponds to an hexadecimal constant (prefixed with 0x or 0X). 
	 * Must contain at least one hexadecimal character (0.._9;a._f;A._F).
	 */
	public boolean isHex(final String value);
	
	/**
	 * Matches whether the expression corresponds to an octal constant. (Prefixed with 0). 
	 * Must contain at least one octal character (0.._7).
	 */
	public boolean isOctal(final String value);
	
	/** 
	 * Matches whether the expression corresponds to a binary integer constant (prefixed with 0b or 0B). 
	 * Must contain at least 1 bit value ('0 or 1').
	 */
	public boolean isBinary(final String value);
	
	/**
	 * Matches whether the expression corresponds to a decimal or float digit. 
	 * Must contain at least one digit. For float digits must follow the rules established in the portable C language.
	 */
	public boolean isDecimalOrFloat(final String value);
	
	/**
	 * Matches on a single '.0' expression.
	 */
	public boolean isDotZero(final String value);
	
	/** 
	 * Matches a floating point constant representing infinite number or NaN (not a number).
	 * To accept both upper case and lower case expression, the matcher is case insensitive.
	 */
	public boolean isInfOrNaN(final String value);
	
	/**
	 * Matches a constant representing a boolean.<br> &Tab;  &Tab; '0| 1| true| false'
	 * <br>
	 *	To accept both upper case and lower case expression, the matcher is case insensitive.
	 */
	public boolean isBoolean(final String value);
}
