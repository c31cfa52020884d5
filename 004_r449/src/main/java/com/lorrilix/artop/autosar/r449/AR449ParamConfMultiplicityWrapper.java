/*
 * Tells whether a parameter-definition element allows an unbounded number of occurrences. For
 * autosar40 definition elements this setting is a formula. It is wrapped through the factory and
 * read as a Boolean, and a missing formula counts as false. Other element types answer through the
 * generic gGetUpperMultiplicityInfinite.
 */
package com.lorrilix.artop.autosar.r449;

import autosar40.ecucparameterdef.EcucDefinitionElement;

import com.lorrilix.artop.autosar.FormulaObjectValue;
import com.lorrilix.artop.autosar.ParamConfMultiplicityWrapper;
import com.lorrilix.artop.autosar.r40.AR40ObjectFactory;

import gautosar.gecucparameterdef.GParamConfMultiplicity;
import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;

class AR449ParamConfMultiplicityWrapper implements ParamConfMultiplicityWrapper {

	private final GParamConfMultiplicity definitionElement;
	/**
	 * Used only to wrap the upper-multiplicity formula so its Boolean value can be read.
	 */
	private final AR40ObjectFactory factory;

	AR449ParamConfMultiplicityWrapper(GParamConfMultiplicity definitionElement, AR40ObjectFactory factory) {
		this.definitionElement = definitionElement;
		this.factory = factory;
	}

	@Override
	public Boolean getUpperMultiplicityInfinite() {
		Boolean infinite;
		if (definitionElement instanceof EcucDefinitionElement) {
			EcucDefinitionElement ar40DefinitionElement = (EcucDefinitionElement) definitionElement;
			GFormulaExpression upperMultiplicityInfiniteFormula = ar40DefinitionElement.getUpperMultiplicityInfinite();
			if (upperMultiplicityInfiniteFormula != null) {
				// The formula is passed in directly because it already exists, so no feature for
				// creating one is needed.
				FormulaObjectValue<EcucDefinitionElement> formulaObjectValue = factory.<EcucDefinitionElement> createFormulaObjectValue(ar40DefinitionElement,
						upperMultiplicityInfiniteFormula);
				infinite = formulaObjectValue.getBooleanValue();
			} else {
				// no upperMultiplicityInfiniteFormula --> not Infinite
				infinite = Boolean.FALSE;
			}
		} else {
			// Elements outside the autosar40 definition type fall back to the generic accessor,
			// whose value is returned as given.
			infinite = definitionElement.gGetUpperMultiplicityInfinite();
		}
		return infinite;
	}
}
