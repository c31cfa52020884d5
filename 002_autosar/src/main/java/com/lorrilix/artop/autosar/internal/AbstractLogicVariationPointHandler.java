package com.lorrilix.artop.autosar.internal;

import com.lorrilix.artop.autosar.SemanticObject;
import com.lorrilix.artop.autosar.filter.ARFilter;

import gautosar.ggenericstructure.ginfrastructure.GReferrable;

abstract class AbstractLogicVariationPointHandler {

	private final ARFilter filter;

	AbstractLogicVariationPointHandler(ARFilter filter) {
		this.filter = filter;
	}

	/**
	 * Checks that the object and all of its parents are accepted by the filter.
	 */
	public boolean validateSemantic(SemanticObject semanticObject) {
		// The check stops at the first rejected object; otherwise it walks up until an object has
		// no parent.
		boolean result = accept(semanticObject);
		if (result) {
			SemanticObject parent = semanticObject.getParent();
			if (parent != null) {
				result = validateSemantic(parent);
			}
		}
		return result;
	}

	/**
	 * Checks that every referrable of the object is accepted by the filter.
	 */
	private boolean accept(SemanticObject semanticObject) {
		boolean result = true;
		// An object with no referrables is accepted.
		for (GReferrable referrable : semanticObject.getData()) {
			if (!filter.accept(referrable)) {
				result = false;
				break;
			}
		}
		return result;
	}
}
