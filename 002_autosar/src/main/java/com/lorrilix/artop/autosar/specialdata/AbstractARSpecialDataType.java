/*
 * Holds the wrapped model object, fixed at construction, and returns it through getData.
 */
package com.lorrilix.artop.autosar.specialdata;

import gautosar.ggenericstructure.ginfrastructure.GARObject;

/**
 * Base implementation of {@link ARSpecialDataType}.
 * 
 */
public class AbstractARSpecialDataType implements ARSpecialDataType {

	private final GARObject data;

	protected AbstractARSpecialDataType(GARObject data) {
		this.data = data;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends GARObject> T getData() {
		// Unchecked cast; a mismatched T fails at the caller's assignment.
		return (T) this.data;
	}
}
