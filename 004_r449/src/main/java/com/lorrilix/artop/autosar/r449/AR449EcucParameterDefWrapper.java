/*
 * Returns the default value of an ECUC parameter definition as a formula expression, for the
 * boolean, float and integer definition kinds of the autosar40 metamodel. The getter inspects the
 * definition handed to the superclass. Any other definition kind ends in an ARException.
 */
package com.lorrilix.artop.autosar.r449;

import autosar40.ecucparameterdef.EcucBooleanParamDef;
import autosar40.ecucparameterdef.EcucFloatParamDef;
import autosar40.ecucparameterdef.EcucIntegerParamDef;

import com.lorrilix.artop.autosar.ARException;
import com.lorrilix.artop.autosar.AbstractEcucParameterDefWrapper;
import com.lorrilix.artop.autosar.r40.AR40ObjectFactory;

import gautosar.gecucparameterdef.GConfigParameter;
import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;

class AR449EcucParameterDefWrapper extends AbstractEcucParameterDefWrapper {

	AR449EcucParameterDefWrapper(GConfigParameter parameterDefinition, AR40ObjectFactory factory) {
		super(parameterDefinition);
	}

	@Override
	public GFormulaExpression getDefaultValueFormula() {
		Object defaultValue;
	
		// Local variable is declared as Object, but real type is GFormulaExpression
		if (parameterDefinition instanceof EcucBooleanParamDef) {
			defaultValue =  ((EcucBooleanParamDef) parameterDefinition).getDefaultValue();
		} else if (parameterDefinition instanceof EcucFloatParamDef) {
			defaultValue = ((EcucFloatParamDef) parameterDefinition).getDefaultValue();
		} else if (parameterDefinition instanceof EcucIntegerParamDef) {
			defaultValue = ((EcucIntegerParamDef) parameterDefinition).getDefaultValue();
		} else {
			// A null definition also lands here, since instanceof is false for null; the message
			// comes from the inherited getMessage.
			throw new ARException(getMessage());
		}
		// If the chosen getter returns null, the cast still succeeds and null is returned.
		return (GFormulaExpression) defaultValue;
	}
}
