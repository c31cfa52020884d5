package com.lorrilix.artop.autosar.r40.internal;

import autosar40.genericstructure.varianthandling.VariationPoint;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

/**
 * This class is to provide services for AUTOSAR object of AUTOSAR release 4.0.
 */
public class AR40VariationPointUtil {

	/**
	 * Returns the attached {@link VariationPoint} otherwise
	 * <code>null</code>.
	 * 
	 * @param object
	 *            AUTOSAR Object
	 * @return {@link VariationPoint} otherwise <code>null</code>
	 */
	public static VariationPoint getVariationPoint(EObject object) {
		// Looked up by name, so any class with a "variationPoint" feature works. Classes without
		// one give null.
		EReference feature = (EReference) object.eClass().getEStructuralFeature("variationPoint");
		VariationPoint result = null;
		if (feature != null) {
			result = (VariationPoint) object.eGet(feature);
		}
		return result;
	}

}
