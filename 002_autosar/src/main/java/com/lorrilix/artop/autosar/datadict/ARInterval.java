package com.lorrilix.artop.autosar.datadict;

/**
 * defines an interval with upper and lower boundaries (e.g. DataConstraints)
 *
 */
public interface ARInterval {

	/**
	 * Returns true if the given value is valid inside (so also equal) the limits of this interval
	 * 
	 * @param value to check
	 * @return true if inside
	 */
	boolean contains(Number value);
}
