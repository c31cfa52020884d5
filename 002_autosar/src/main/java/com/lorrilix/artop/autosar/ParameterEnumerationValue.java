/*
 * Base for ECUC parameter values holding an enumeration literal as a String. The legal values are
 * the short names of the literals in the parameter's definition, and validate checks the current
 * value against them.
 */
package com.lorrilix.artop.autosar;

import gautosar.gecucdescription.GParameterValue;
import gautosar.gecucparameterdef.GEnumerationLiteralDef;
import gautosar.gecucparameterdef.GEnumerationParamDef;

import java.util.ArrayList;
import java.util.List;

public abstract class ParameterEnumerationValue<T extends GParameterValue> extends ParameterValue<T, String> {

	public ParameterEnumerationValue(T data) {
		super(data);
	}

	@Override
	public abstract String getValue();

	@Override
	public abstract String getDefaultValue();

	public List<String> getPossibleValues() {
		List<String> result = new ArrayList<String>();

		// The cast expects the definition to be an enumeration parameter definition. A missing
		// definition or literal list gives an empty list.
		GEnumerationParamDef gEnumerationParamDef = (GEnumerationParamDef) getData().gGetDefinition();
		if (gEnumerationParamDef != null && gEnumerationParamDef.gGetLiterals() != null) {
			for (GEnumerationLiteralDef define : gEnumerationParamDef.gGetLiterals()) {
				result.add(define.gGetShortName());
			}
			return result;
		} else {
			return result;
		}
	}

	public void validate() {
		// A null value is never checked, so it always passes.
		if (getValue() != null) {
			// The check is an exact, case-sensitive String match. With literals ON and OFF, "ON"
			// passes and "on" throws.
			if (!getPossibleValues().contains(getValue())) {
				GEnumerationParamDef gEnumerationParamDef = (GEnumerationParamDef) getData().gGetDefinition();

				// The message names the rejected value and the definition's path, including its
				// resource.
				String msg = String.format("'%s' is not a valid literal of the enumeration %s", getValue(), ARUtil.getPathWithResource(gEnumerationParamDef));
				throw new IllegalArgumentException(msg);
			}

		}
	}

}
