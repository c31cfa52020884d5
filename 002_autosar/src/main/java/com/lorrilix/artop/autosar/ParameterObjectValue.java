/*
 * Common base for wrappers around a GParameterValue, working from the inherited data field. The
 * short name comes from the parameter's definition, toString shows the current value, and
 * getDefaultDataFormula reaches the definition's default formula through a wrapper made by the
 * given factory.
 */
package com.lorrilix.artop.autosar;

import gautosar.gecucdescription.GParameterValue;
import gautosar.gecucparameterdef.GConfigParameter;
import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;

import java.util.logging.Level;

public abstract class ParameterObjectValue<D extends GParameterValue, V> extends AbstractObjectValue<D, V> {

	public ParameterObjectValue(D data) {
		super(data);
	}
	
	@Override
	public String getShortName() {
		// With no data, or data without a definition, the name is the literal "unknown".
		GConfigParameter gParameterDef = data != null ? ((GParameterValue) data).gGetDefinition() : null;
		return gParameterDef != null ? gParameterDef.gGetShortName() : "unknown";
	}

	@Override
	public D getData() {
		// Unchecked cast of the inherited data field to the declared data type.
		return (D) data;
	}
	
	/**
	 * Any object value object can be translated to a string for display in ArTOP UI
	 * @return the value toString or null, if the value equals null
	 * 
	 */
	@Override
	public String toString() {
		// getValue is called twice, once for the null test and once for the text.
		return getValue() != null ? getValue().toString() : null;
	}
	
	/**
	 * Returns null when the parameter has no definition, after logging a warning, so callers must
	 * handle a null formula.
	 */
	protected GFormulaExpression getDefaultDataFormula(ARObjectFactory factory) {

		GFormulaExpression defaultValueFormula = null;
		GConfigParameter gParameterDef = ((GParameterValue) data).gGetDefinition();
		if (gParameterDef==null) {
			// The doubled quotes are MessageFormat escaping, so the logged text shows single
			// quotes around the parameter.
			logger.log(Level.WARNING, "No definition found for parameter ''{0}''.", data);
		} else {
			// The factory wraps the definition so the default formula can be read through the
			// wrapper.
			EcucParameterDefWrapper cParamterDef = factory.createEcucParameterDefWrapper(gParameterDef);
			defaultValueFormula = cParamterDef.getDefaultValueFormula();
		}
		
		return defaultValueFormula;
	}
	
}
