/*
 * User defined value provider that supplies no values and no container opinion, and picks the
 * first entry when offered recommended values.
 */
package com.lorrilix.artop.autosar.ecuc;

import gautosar.gecucdescription.GContainer;
import gautosar.gecucparameterdef.GContainerDef;

import java.util.List;

public class ARDefaultUserDefinedValueProvider implements ARUserDefinedValueProvider {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public UserDefinedValue getUserDefinedValue(GContainer ecucContainerValue, String parameterName) {
		// can be overridden
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public UserDefinedValue chooseOneRecommmendedValueFromAList(List<?> recommendValues) {
		// A null or empty list gives null. Otherwise the first element is wrapped; for example,
		// [5, 7] yields a wrapper of 5.
		return recommendValues != null && recommendValues.size() > 0 ? new DefaultUserDefinedValue(recommendValues
				.get(0)) : null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Boolean acceptContainer(GContainerDef containerDef) {
		// can be overridden
		return null;
	}
}
