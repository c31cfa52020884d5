/*
 * Static helpers that turn ECUC parameter values and their definitions' defaults into strings.
 * They never throw when data is missing. Instead they log a warning and return null. The two typed
 * overloads look up the parameter's definition and then delegate to the shared overload, which
 * picks the default by definition type.
 */
package com.lorrilix.artop.autosar.r40;

import autosar40.ecucdescription.EcucNumericalParamValue;
import autosar40.ecucdescription.EcucParameterValue;
import autosar40.ecucdescription.EcucTextualParamValue;
import autosar40.ecucparameterdef.EcucEnumerationParamDef;
import autosar40.ecucparameterdef.EcucParameterDef;
import autosar40.ecucparameterdef.EcucStringParamDef;
import autosar40.ecucparameterdef.EcucStringParamDefConditional;

import com.lorrilix.artop.autosar.ARUtil;

import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EStructuralFeature;

class AR40Util
{

	protected final static Logger logger = Logger.getLogger("com.lorrilix.artop.autosar.r40");
	/**
	 * The doubled quotes are MessageFormat escapes, so the logged text shows the parameter between
	 * single quotes.
	 */
	private final static String NO_DEFINITION_FOUND_FOR_PARAMETER = "No definition found for parameter ''{0}''."; //$NON-NLS-1$

	private AR40Util()
	{
		// Prevent instantiation
	}

	static String getValueAsString(EcucTextualParamValue parameter)
	{
		String value = null;
		// An unset value is logged with the parameter's model path and yields null instead of the
		// model's unset value.
		if (!parameter.isSetValue())
		{
			logger.log(Level.WARNING, "No text value found for parameter ''{0}''.", ARUtil.getPath(parameter)); //$NON-NLS-1$
		}
		else
		{
			value = parameter.getValue();
		}

		return value;
	}

	static String getDefaultValueAsString(EcucNumericalParamValue parameter)
	{
		String value = null;
		EcucParameterDef definition = parameter.getDefinition();
		if (definition == null)
		{
			// Unlike the text-value warning, this one logs the parameter object itself, not its
			// path.
			logger.log(Level.WARNING, NO_DEFINITION_FOUND_FOR_PARAMETER, parameter);
		}
		else
		{
			value = getDefaultValueAsString(parameter, definition);
		}

		return value;
	}

	static String getDefaultValueAsString(EcucTextualParamValue parameter)
	{
		String value = null;
		EcucParameterDef definition = parameter.getDefinition();
		if (definition == null)
		{
			logger.log(Level.WARNING, NO_DEFINITION_FOUND_FOR_PARAMETER, parameter);
		}
		else
		{
			value = getDefaultValueAsString(parameter, definition);
		}

		return value;
	}

	/**
	 * Enumeration definitions give their default directly. String definitions give the default of
	 * their first conditional variant. Any other definition type is handled by reflection.
	 */
	static String getDefaultValueAsString(EcucParameterValue parameter, EcucParameterDef definition)
	{
		String defaultValue = null;
		if (definition instanceof EcucEnumerationParamDef)
		{
			defaultValue = ((EcucEnumerationParamDef)definition).getDefaultValue();
		}
		else if (definition instanceof EcucStringParamDef)
		{
			EList<EcucStringParamDefConditional> conditionals = ((EcucStringParamDef)definition).getEcucStringParamDefVariants();
			// For example, a string definition with three variants yields the default of the first
			// one only, and one with no variants yields null.
			defaultValue = (conditionals != null && conditionals.size() > 0) ? conditionals.get(0).getDefaultValue() : null;
		}
		else
		{
			// Looks up a feature named defaultValue on the definition's EClass. Its value is
			// treated as a GFormulaExpression and turned into a string in the context of the
			// parameter.
			EStructuralFeature feature = definition.eClass().getEStructuralFeature("defaultValue");
			if (feature != null)
			{
				defaultValue = ARUtil.getStringValue(parameter, (GFormulaExpression)definition.eGet(feature));
			}
			else
			{
				// Two placeholders need the arguments as an Object array.
				logger.log(Level.WARNING, "Unexpected definition type ''{0}'' for parameter ''{1}''.", new Object[] { definition, parameter });
			}
		}

		return defaultValue;
	}

}
