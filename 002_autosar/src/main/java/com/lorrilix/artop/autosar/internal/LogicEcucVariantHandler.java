/*
 * Variation point handler whose filter is the ECUC variant handling filter from the model's filter
 * service.
 */
package com.lorrilix.artop.autosar.internal;

import com.lorrilix.artop.autosar.ARModel;

class LogicEcucVariantHandler extends AbstractLogicVariationPointHandler {

	LogicEcucVariantHandler(ARModel model) {
		super(model.getServiceFactory().getFilterService().getEcucVariantHandlingFilter());
	}
}
