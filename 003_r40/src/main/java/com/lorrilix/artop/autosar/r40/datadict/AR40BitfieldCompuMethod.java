/*
 * Computation method whose compu entries are wrapped in AR40BitfieldCompu converters. That
 * converter masks values and joins the matching scale results with '|'.
 */
package com.lorrilix.artop.autosar.r40.datadict;

import autosar40.swcomponent.datatype.computationmethod.Compu;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.SemanticObject;
import com.lorrilix.artop.autosar.datadict.ARCompu;

public class AR40BitfieldCompuMethod extends AR40CompuMethod {

	/**
	 * Constructor
	 */
	public AR40BitfieldCompuMethod(SemanticObject compuMethod, String category, ARModel model) {
		super(compuMethod, category, model);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorrilix.artop.autosar.r40.datadict.AR40CompuMethod#createARCompu(autosar40.swcomponent.datatype.computationmethod.Compu, com.lorrilix.artop.autosar.ARModel)
	 */
	@Override
	protected ARCompu createARCompu(Compu compu, ARModel model) {
		return new AR40BitfieldCompu(compu, model);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorrilix.artop.autosar.r40.datadict.AR40CompuMethod#canConvertPhysToInternal()
	 */
	@Override
	public boolean canConvertPhysToInternal() {
		// This is always true because the bitfield converter's reverseFromConstant maps '|'-joined
		// constant strings back to an OR-ed internal value.
		return true;
	}
}
