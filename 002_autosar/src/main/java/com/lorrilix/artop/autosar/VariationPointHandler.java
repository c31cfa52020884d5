/*
 * Builds the base handler with the model's variant handling filter, obtained through its service
 * factory.
 */
package com.lorrilix.artop.autosar;

public class VariationPointHandler extends AbstractVariationPointHandler {
	
	VariationPointHandler(ARModel autosar, boolean skipReferrables) {
		super(autosar.getServiceFactory().getFilterService().getVariantHandlingFilter(), skipReferrables);
	}
}
