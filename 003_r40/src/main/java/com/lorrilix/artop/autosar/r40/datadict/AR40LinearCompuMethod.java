/*
 * Makes both conversion directions use the linear Compu and reports that physical-to-internal
 * conversion is always possible.
 */
package com.lorrilix.artop.autosar.r40.datadict;

import autosar40.swcomponent.datatype.computationmethod.Compu;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.SemanticObject;
import com.lorrilix.artop.autosar.datadict.ARCompu;

/**
 * AUTOSAR 4.0 
 * {@link com.lorrilix.artop.autosar.datadict.ARCompuMethod CompuMethod} with category "LINEAR".
 */
public class AR40LinearCompuMethod extends AR40CompuMethod {

	public AR40LinearCompuMethod(SemanticObject compuMethod, String category, ARModel model) {
		super(compuMethod, category, model);
	}
	
	@Override
	protected ARCompu createARCompu(Compu compu, ARModel model) {	
		return new AR40LinearCompu(compu, model);
	}
	
	@Override
	public boolean canConvertPhysToInternal() {
		// Returning true lets the parent's convertPhysToInternal fall back to reverseConvert on
		// the internal-to-phys Compu when no phys-to-internal Compu exists.
		return true;
	}
}
