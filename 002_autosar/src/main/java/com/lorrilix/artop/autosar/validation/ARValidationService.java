package com.lorrilix.artop.autosar.validation;

/**
 * Interface ARValidationService
 */
public interface ARValidationService {

	/**
	 * Get an ARValidator for the variant system constant values
	 * 
	 * @return an {@link ARValidator}
	 */
	public ARValidator getVariantSystemConstantValuesValidator();

}
