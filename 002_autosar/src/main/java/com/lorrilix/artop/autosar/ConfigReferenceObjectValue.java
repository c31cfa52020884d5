package com.lorrilix.artop.autosar;

import gautosar.gecucdescription.GConfigReferenceValue;
import gautosar.gecucparameterdef.GConfigReference;
import gautosar.ggenericstructure.ginfrastructure.GARObject;

/**
 * A ObjectValue that encloses a {@link GConfigReferenceValue} (useful if an ObjectValue
 * has been build for a variation point version of that object).
 *
 * @param <D> Class of the {@link GConfigReferenceValue} that can hold the variation point version of the reference
 * @param <V> Class of the AUTOSAR object to which the reference points
 */
public abstract class ConfigReferenceObjectValue<D extends GConfigReferenceValue,V extends GARObject> extends ReferenceObjectValue<D, V> {

	protected ConfigReferenceObjectValue(D data) {
		super(data);
	}

	@Override
	public String getShortName() {
		// The name comes from the reference definition, not from the value object. "unknown" is
		// returned when no definition is set.
		GConfigReference definition = data.gGetDefinition();
		return definition != null ? definition.gGetShortName() : "unknown";
	}
}
