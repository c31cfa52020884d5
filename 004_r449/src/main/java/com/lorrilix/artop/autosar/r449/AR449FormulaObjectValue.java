/*
 * Holds a formula value belonging to a model object and creates the formula on demand. When no
 * formula exists yet, getOrCreateFormulaExpression makes a new numerical value variation point and
 * stores it in the data object under the feature given through setFeature. So setFeature must come
 * before the first creation, as the factory's one-argument createFormulaObjectValue arranges.
 */
package com.lorrilix.artop.autosar.r449;

import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.AttributevaluevariationpointsFactory;

import com.lorrilix.artop.autosar.r40.AR40FormulaObjectValue;
import com.lorrilix.artop.autosar.r40.AR40ObjectFactory;

import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;
import gautosar.ggenericstructure.ginfrastructure.GARObject;

import org.eclipse.emf.ecore.EStructuralFeature;

class AR449FormulaObjectValue <D extends GARObject> extends AR40FormulaObjectValue<D> {
	
	/**
	 * Feature of the data object that holds the formula; null until setFeature is called.
	 */
	private EStructuralFeature feature;

	AR449FormulaObjectValue(AR40ObjectFactory factory, D data, GFormulaExpression formulaExpression) {
		super(factory, data, formulaExpression);
	}

	@Override
	protected GFormulaExpression getOrCreateFormulaExpression() {
		if (formulaExpression == null) {
			formulaExpression = AttributevaluevariationpointsFactory.eINSTANCE.createNumericalValueVariationPoint();
			getData().eSet(feature, formulaExpression);
		}
		return formulaExpression;
	}

	void setFeature(EStructuralFeature feature) {
		this.feature = feature;
	}
}
