package com.lorrilix.artop.autosar;

import gautosar.gcommonstructure.gsystemconstant.GSwSystemconst;

import java.util.Iterator;

/**
 * Interface to create formula for GXXXValue Objects. A formula is a container
 * for {@link GSwSystemconst} and basic strings needed to compute a value.
 */
public interface ARModelFormula {

	/**
	 * @param string
	 *            : string to be put in formula. It will be used in the
	 *            mathematical formula.
	 * @return a {@link ARModelFormula} for chained operation.
	 */
	ARModelFormula add(String string);

	/**
	 * @param systemConstant
	 *            system constant to be added in the {@link ARModelFormula}
	 * @return the {@link ARModelFormula} for chained operation.
	 */
	ARModelFormula add(GSwSystemconst systemConstant);

	/**
	 * @return an {@link Iterator} of object in the formula (basic string and
	 *         system constant).
	 */
	Iterator<Object> iterator();

}
