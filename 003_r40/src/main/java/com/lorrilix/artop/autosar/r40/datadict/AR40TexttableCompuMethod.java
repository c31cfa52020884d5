/*
 * A compu method variant for the 4.0 model whose check for converting physical to internal values
 * always answers true; the constructor passes its arguments unchanged to the base class.
 */
package com.lorrilix.artop.autosar.r40.datadict;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.SemanticObject;

public class AR40TexttableCompuMethod extends AR40CompuMethod {

	public AR40TexttableCompuMethod(SemanticObject compuMethod, String category, ARModel model) {
		super(compuMethod, category, model);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean canConvertPhysToInternal() {
		return true;
	}
}
