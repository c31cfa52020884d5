package com.lorrilix.artop.autosar.array;

/**
 * Holds an AUTOSAR dimension size and eventually a dimension name.
 *
 * Implemented by {@link com.lorrilix.artop.autosar.array.DimensionConstant DimensionConstant}
 * and {@link com.lorrilix.artop.autosar.array.DimensionValue DimensionValue}
 * to allow the constant size using. {@link com.lorrilix.artop.autosar.array.DimensionValue DimensionValue}
 * implements the trivial implementation, just saving the size and the name,
 * whereas {@link com.lorrilix.artop.autosar.array.DimensionConstant DimensionConstant} does the following:
 *
 * <ul>
 * <li>Takes a {@link gautosar.gcommonstructure.gsystemconstant.GSwSystemconst GSwSystemconst} constant</li>
 * <li>Takes the size value from the resolved
 * {@link com.lorrilix.artop.autosar.FormulaObjectValue FormulaObjectValue} of the constant</li>
 * <li>Keeps the result, returned by {@link #getSize()}</li>
 * <li>Takes the name from the short name of the constant</li>
 * </ul>
 * It is used for the array viewing, both for a roots and sub-dimensions.
 *
 * @see gautosar.gcommonstructure.gsystemconstant.GSwSystemconst GSwSystemconst
 */

public interface DimensionSize {

	/**
	 * Dimension treats a null name as unset and shows DIM_ followed by the size instead.
	 */
	String getName();

	/**
	 * This is the element count. Indices run from 0 to size-1, and setNameMapping(String...)
	 * requires exactly this many names.
	 */
	int getSize();

}
