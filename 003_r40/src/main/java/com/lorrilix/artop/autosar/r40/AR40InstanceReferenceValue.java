/*
 * Adapts an AR40 EcucInstanceReferenceValue to the generic instance-reference value, reading and
 * writing its AnyInstanceRef and exposing that reference's target and context elements.
 */
package com.lorrilix.artop.autosar.r40;

import autosar40.ecucdescription.EcucInstanceReferenceValue;
import autosar40.genericstructure.generaltemplateclasses.anyinstanceref.AnyInstanceRef;

import com.lorrilix.artop.autosar.InstanceReferenceValue;

import gautosar.ggenericstructure.ginfrastructure.GARObject;

/**
 * AR40 implementation of the InstanceReferenceValue
 * 
 */
public class AR40InstanceReferenceValue extends InstanceReferenceValue<EcucInstanceReferenceValue, AnyInstanceRef> {

	public AR40InstanceReferenceValue(EcucInstanceReferenceValue data) {
		super(data);
	}

	@Override
	protected void _setValue(AnyInstanceRef value) {
		// Unlike the getters, this does not guard against missing data.
		getData().setValue(value);
	}

	@Override
	public AnyInstanceRef getValue() {
		// Missing data or a missing reference yields null here, and so also in getTarget and
		// getContext.
		return getData() != null ? getData().getValue() : null;
	}

	@Override
	public <T extends GARObject> T getTarget() {
		return (T) (getValue() != null ? getValue().getTarget() : null);
	}

	@Override
	public <T> T getContext() {
		// Returns the reference's context elements, cast unchecked to whatever type the caller
		// expects.
		return (T) (getValue() != null ? getValue().getContextElements() : null);
	}

}
