/*
 * Supplies the r449 implementations that the AR40 layer asks for: the root AUTOSAR object,
 * wrappers for multiplicity and parameter definitions, formula values and reference values. Each
 * wrapper receives this factory so it can create further objects through it; for example, the
 * multiplicity wrapper calls back into createFormulaObjectValue. The one-argument formula method
 * looks up the data's value feature, reads the current formula, and passes the feature on so a
 * missing formula can be created and stored later.
 */
package com.lorrilix.artop.autosar.r449;

import autosar40.ecucdescription.EcucReferenceValue;
import autosar40.util.Autosar40Factory;

import com.lorrilix.artop.autosar.EcucParameterDefWrapper;
import com.lorrilix.artop.autosar.FormulaObjectValue;
import com.lorrilix.artop.autosar.ParamConfMultiplicityWrapper;
import com.lorrilix.artop.autosar.ReferenceValue;
import com.lorrilix.artop.autosar.UnknownTypeException;
import com.lorrilix.artop.autosar.r40.AR40Model;
import com.lorrilix.artop.autosar.r40.AR40ObjectFactory;

import gautosar.gecucdescription.GReferenceValue;
import gautosar.gecucparameterdef.GConfigParameter;
import gautosar.gecucparameterdef.GParamConfMultiplicity;
import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;
import gautosar.ggenericstructure.ginfrastructure.GARObject;
import gautosar.ggenericstructure.ginfrastructure.GAUTOSAR;

import org.eclipse.emf.ecore.EStructuralFeature;

class AR449ObjectFactory extends AR40ObjectFactory {

	AR449ObjectFactory(AR40Model model) {
		super(model);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends GAUTOSAR> T createAutosarObject() {
		// Unchecked cast to the caller's T; if T is not the type created here, the failure shows
		// up where the caller uses the result.
		return (T) Autosar40Factory.eINSTANCE.createAUTOSAR();
	}
	
	@Override
	public ParamConfMultiplicityWrapper createParamConfMultiplicityWrapper(GParamConfMultiplicity definitionElement) {
		return new AR449ParamConfMultiplicityWrapper(definitionElement, this);
	}

	@Override
	public EcucParameterDefWrapper createEcucParameterDefWrapper(GConfigParameter parameterDefinition) {
		return new AR449EcucParameterDefWrapper(parameterDefinition, this);
	}

	@Override
	public <D extends GARObject> FormulaObjectValue<D> createFormulaObjectValue(D data, GFormulaExpression formulaExpression) {
		// This form receives the formula directly and sets no feature on the result.
		FormulaObjectValue<D> result = new AR449FormulaObjectValue<D>(this, data, formulaExpression);
		return result;
	}

	@Override
	public <D extends GARObject> FormulaObjectValue<D> createFormulaObjectValue(D data) {
		// The inherited lookup yields the feature used both to read the current formula, which may
		// be null, and to store a newly created one.
		EStructuralFeature feature = getStructuralFeatureNamedValue(data);
		AR449FormulaObjectValue<D> result = new AR449FormulaObjectValue<D>(this, data, (GFormulaExpression) data.eGet(feature));
		result.setFeature(feature);
		return result;
	}

	@Override
	public ReferenceValue<?, ?> createReferenceValue(GReferenceValue referenceValue) {
		if (referenceValue instanceof EcucReferenceValue) {
			EcucReferenceValue ecucReferenceValue = (EcucReferenceValue) referenceValue;
			return new AR449ReferenceValue(ecucReferenceValue);
		}
		// Any other reference type raises UnknownTypeException named after its definition's short
		// name; a null argument fails with NullPointerException here.
		throw new UnknownTypeException(referenceValue.gGetDefinition().gGetShortName());
	}
}
