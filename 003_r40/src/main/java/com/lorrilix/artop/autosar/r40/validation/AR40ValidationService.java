/*
 * Hands out validators for an AUTOSAR 4.0 model; each call builds a new system-constant validator
 * bound to the same model.
 */
package com.lorrilix.artop.autosar.r40.validation;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.validation.ARValidationService;
import com.lorrilix.artop.autosar.validation.ARValidator;

public class AR40ValidationService implements ARValidationService {

	private final ARModel model;

	public AR40ValidationService(ARModel model) {
		this.model = model;
	}

	@Override
	public ARValidator getVariantSystemConstantValuesValidator() {
		return new AR40VariantSystemConstantValuesValidator(model);
	}

}
