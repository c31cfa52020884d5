/*
 * Base type for compu methods that holds the category strings subclasses return from getCategory.
 * It implements none of the ARCompuMethod operations itself, so every concrete subclass supplies
 * the conversions.
 */
package com.lorrilix.artop.autosar.datadict;

public abstract class ARAbstractCompuMethod implements ARCompuMethod {

	// string constants to distinguish compu methods
	public static final String SCALE_LINEAR_AND_TEXTTABLE = "SCALE_LINEAR_AND_TEXTTABLE";
	public static final String SCALE_RATIONAL_AND_TEXTTABLE = "SCALE_RATIONAL_AND_TEXTTABLE";
	public static final String TEXTTABLE = "TEXTTABLE";
	public static final String TAB_NOINTP = "TAB_NOINTP";
	public static final String BITFIELD_TEXTTABLE = "BITFIELD_TEXTTABLE";
	public static final String LINEAR = "LINEAR";
	public static final String RAT_FUNC = "RAT_FUNC";
	public static final String IDENTICAL = "IDENTICAL";
}
