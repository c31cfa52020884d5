package com.lorrilix.artop.autosar.datadict;

import com.lorrilix.artop.autosar.FormulaObjectValue;
import com.lorrilix.artop.autosar.SemanticObject;

import gautosar.gcommonstructure.gsystemconstant.GSwSystemconst;
import gautosar.ggenericstructure.ginfrastructure.GARObject;

import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;

/**
 * Interface defining all program-oriented operations for the ARXML DataDictionary content of an AR model element
 * 
 */
public interface ARDataDictionaryService {

	/**
	 * 
	 * A SwSystemconstantValue(Set) contains a set of values for all defined SwSystemconsts.
	 * A set of systemconstants can be referenced in an ECUC configuration through the role 'preconfiguration-to-be-used'.
	 * If this reference is used, the given system constant values are used and the formulas have to be evaluated.
	 * This is a variant aware approach, so all predefined variants specified for this model element will be considered.
	 * 
	 * @return list of semantic objects for all PredefinedVariant
	 */
	public List<SemanticObject> getPredefinedVariants();

	/**
	 * Returns all SwSystemconstantValueSet contained in a SwSystemconstantValueSets
	 * 
	 * @return SwSystemconstantValueSet references (maybe count of GPredefinedVariant objects) 
	 */
	public List<SemanticObject> getSwSystemconstantValueSets();

	/**
	 * Returns all SwSystemconstValue contained in a SwSystemconstantValueSets
	 * 
	 * @return SwSystemconstValue references (maybe count of GPredefinedVariant objects)
	 */
	public List<? extends GARObject> getSwSystemconstValues();

	/**
	 * Returns the FormulaObjectValues (SwSystemconst, value) defined by a GSwSystemconst. If no
	 * PredefinedVariant reference has been set or no SwSystemconstantValue(Set) has been set or the 
	 * corresponding value has not been set then the FormulaObjectValue for this SwSystemconst is not
	 * contained into the map. The key of the map is the GSwSystemconst object
	 * 
	 * Ensure that a valid predefined variant has been selected before invoking.
	 * 
	 * The dynamic type of the value container/wrapper <D> depends if it is an integer or float SwSystemconst
	 * 
	 * If no predefined variant is selected, then this returns an empty map
	 * 
	 * @return SwSystemconst and value mapping
	 */
	public <D extends GARObject> Map<GSwSystemconst, FormulaObjectValue<D>> getSwSystemconstObjectValues();

	/**
	 * Returns the FormulaObjectValue (SwSystemconst, value) defined by a GSwSystemconst. If no
	 * PredefinedVariant reference has been set or no SwSystemconstantValue(Set) has been set or the 
	 * corresponding value has not been set then the value is null.
	 * 
	 * Ensure that a valid predefined variant has been selected before invoking.
	 * 
	 * The dynamic type of the value container/wrapper <D> depends if it is an integer or float SwSystemconst
	 * 
	 * @return value as FormulaObjectValue
	 */
	public <D extends GARObject> FormulaObjectValue<D> getSwSystemconstValue(GSwSystemconst swSystemconst);

	/**
	 * Returns the FormulaObjectValue (SwSystemconst, value) defined by a SwSystemconst. If no
	 * PredefinedVariant reference has been set or no SwSystemconstantValue(Set) has been set or the 
	 * corresponding value has not been set then the value is null.
	 * 
	 * Ensure that a valid predefined variant has been selected before invoking.
	 * 
	 * The dynamic type of the value container/wrapper <D> depends if it is an integer or float SwSystemconst
	 * 
	 * @return value as FormulaObjectValue
	 */
	public <D extends GARObject> FormulaObjectValue<D> getSwSystemconstValue(SemanticObject swSystemconst);

	/**
	 * Validate whether the distinct constant value is valid (e.g. in or outside of its allowed boundaries)
	 * 
	 * If the given SwSystemconst has no value set then an ERROR status is returned, too.
	 * 
	 * @param swSystemconst
	 * @return IStatus ERROR if invalid or OK otherwise
	 */
	public IStatus validateConstantValue(SemanticObject swSystemconst);

	/**
	 * Validate whether the distinct constant value is valid (e.g. in or outside of its allowed boundaries)
	 * 
	 * If the given SwSystemconst has no value set then an ERROR status is returned, too.
	 * 
	 * Internally, this delegates to {@link #validateConstantValue(SemanticObject)}
	 * 
	 * @param swSystemconst
	 * @return IStatus ERROR if invalid or OK otherwise
	 */
	public IStatus validateConstantValue(GSwSystemconst swSystemconst);
}
