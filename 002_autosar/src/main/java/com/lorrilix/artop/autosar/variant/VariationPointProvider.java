package com.lorrilix.artop.autosar.variant;

import gautosar.ggenericstructure.ginfrastructure.GARObject;

import java.util.Optional;

/**
 * An object that may have a variation point; an empty Optional means none.
 */
public interface VariationPointProvider {
	/**
	 * Get the variation point of a class implementing {@link VariationPointProvider}
	 * 
	 * @return the variation point as {@link GARObject}, wrapped in an {@link Optional}
	 */
	public Optional<GARObject> getVariationPoint();

}
