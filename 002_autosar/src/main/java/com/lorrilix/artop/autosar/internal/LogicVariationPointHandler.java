/*
 * Variation point handler whose filter is the variant handling filter from the model's filter
 * service.
 */
package com.lorrilix.artop.autosar.internal;

import com.lorrilix.artop.autosar.ARModel;

class LogicVariationPointHandler extends AbstractLogicVariationPointHandler {

	LogicVariationPointHandler(ARModel model) {
		super(model.getServiceFactory().getFilterService().getVariantHandlingFilter());
	}
}
