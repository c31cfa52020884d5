package com.lorrilix.artop.autosar.ecuc;

import gautosar.gecucdescription.GContainer;
import gautosar.gecucparameterdef.GContainerDef;

import java.util.List;

/**
 * Pluggable source of user defined ECUC values. ARDefaultInitValueProvider asks its providers in
 * array order and uses the first non-null wrapper. It ranks that wrapper after preconfigured
 * values and before recommended and default ones. A non-null wrapper with a null value still stops
 * that search.
 */
public interface ARUserDefinedValueProvider {

	/**
	 * Obtains a value for the given container and parameter from a user defined provider. The use-cases supported are - returning
	 * <b>null</b> when the given parameter is not supported, returning <strong> a non-null value </strong>. This must
	 * not be or return a primitive but possibly its {@link Object} representation to comply with the AUTOSAR.
	 * 
	 * @param ecucContainerValue
	 *            the {@link GContainer} to return a value for
	 * @param containerKey
	 *            the name of the parameter
	 * @return {@link UserDefinedValue} either of primitive or reference type or null
	 */
	UserDefinedValue getUserDefinedValue(GContainer ecucContainerValue, String containerKey);

	/**
	 * Given an array of recommend values, returns one of these. Returning <b> null</b> is valid. If no argument is
	 * provided <b> null </b> must be returned.
	 * 
	 * @param recommendValues
	 *            array of Objects of type {@link GConfigParameter} or {@link GReferenceValue} representing recommended
	 *            values from a module definition
	 * 
	 * @return the first element or null if the given element is null
	 */
	UserDefinedValue chooseOneRecommmendedValueFromAList(List<?> recommendValues);

	/**
	 * Determines if this provider will accept or knows a given {@link GContainerDef}. Note that <b>false</b> means by
	 * <b>null</b>, which corresponds to "don't care".
	 * 
	 * @param containerDef
	 *            {@link GContainerDef} to determine if managed by this provider
	 * @return true if this provider is able to create a {@link GContainer} instance for the given {@link GContainerDef}
	 *         , false otherwise
	 */
	public Boolean acceptContainer(GContainerDef containerDef);
}
