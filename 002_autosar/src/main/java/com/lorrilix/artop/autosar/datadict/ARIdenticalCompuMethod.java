/*
 * Compu method whose internal and physical values are the same number, so both directions pass the
 * value through unchanged and both conversions report as possible.
 */
package com.lorrilix.artop.autosar.datadict;

import com.lorrilix.artop.autosar.SemanticObject;

public class ARIdenticalCompuMethod extends ARAbstractCompuMethod {

	/**
	 * the SwDataDef-compuMethod
	 */
	private final SemanticObject compuMethod;

	public ARIdenticalCompuMethod(SemanticObject compuMethod) {
		this.compuMethod = compuMethod;
	}

	@Override
	public boolean canConvertInternalToPhys() {
		return true;
	}

	@Override
	public boolean canConvertPhysToInternal() {
		return true;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T convertInternalToPhys(Number internalValue) {
		return (T) internalValue;
	}

	@Override
	public Number convertPhysToInternal(Object physValue) {
		// Any non-Number, including null, since instanceof is false for null, is rejected with a
		// message naming the compu method path.
		if (physValue instanceof Number) {
			return (Number) physValue;
		}
		throw new IllegalArgumentException(String.format(
				"CompuMethod %s expects a numerical physical value but was: %s", compuMethod.getPath(), physValue));
	}

	@Override
	public String getCategory() {
		return IDENTICAL;
	}

	@Override
	public String toString() {
		return compuMethod.getPath();
	}
}
