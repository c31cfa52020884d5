package com.lorrilix.artop.autosar.ecuc;

/**
 * A {@link UserDefinedValue} that wraps a given value.
 */
public class DefaultUserDefinedValue implements UserDefinedValue {

	private final Object value;

	public DefaultUserDefinedValue(Object value) {
		this.value = value;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getValue() {
		return (T) value;
	}
}
