package com.lorrilix.artop.autosar;

/**
 * A Boolean, so null is possible besides true and false.
 */
public interface ParamConfMultiplicityWrapper {
	
	/**
	 * Whether the upper multiplicity is infinite.
	 */
	public Boolean getUpperMultiplicityInfinite();
	
}
