package com.lorrilix.artop.autosar;

import gautosar.gecucdescription.GConfigReferenceValue;
import gautosar.gecucdescription.GContainer;
import gautosar.gecucdescription.GParameterValue;

import org.eclipse.emf.ecore.EObject;

/**
 * Filter for AUTOSAR entities not retrieved by default. These objects are not
 * containers, parameter values or reference values (e.g. EcucVariationResolvers
 * or ChoiceReferences), but can contain container, parameter values or
 * reference values.
 */
public class EcucVariantHandler extends AbstractVariationPointHandler {

	/**
	 * Package-private. Uses the model's ECUC variant handling filter.
	 */
	EcucVariantHandler(ARModel model, boolean skipReferrables) {
		super(model.getServiceFactory().getFilterService().getEcucVariantHandlingFilter(), 
				skipReferrables);
	}

	@Override
	protected <T extends EObject> boolean checkParent(T object) {
		// Only containers, parameter values and reference values pass the check on to their
		// parents. For any other object, the filter result alone decides.
		if (object instanceof GContainer || object instanceof GParameterValue
				|| object instanceof GConfigReferenceValue) {
			return true;
		}

		return false;
	}

}
