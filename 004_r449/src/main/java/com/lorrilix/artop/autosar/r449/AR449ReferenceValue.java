/*
 * Reads the target of an ECUC reference value. getReferrableValue fetches the target and passes it
 * through the inherited proxy check. getValue builds on that and also requires an Identifiable
 * target, throwing ARException with the reference's path otherwise. A null target passes both
 * methods and is returned as null.
 */
package com.lorrilix.artop.autosar.r449;

import autosar40.ecucdescription.EcucReferenceValue;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;

import com.lorrilix.artop.autosar.ARException;
import com.lorrilix.artop.autosar.ARUtil;
import com.lorrilix.artop.autosar.r40.AR40ReferenceValue;

class AR449ReferenceValue extends AR40ReferenceValue {

	AR449ReferenceValue(EcucReferenceValue data) {
		super(data);
	}

	@Override
	public Identifiable getValue() {
		Referrable value = getReferrableValue();
		// A null target skips the check, and casting null returns null.
		if (value != null && !(value instanceof Identifiable)) {
			String msg = String.format("The target of following reference is not an Identifiable, please use getReferrableValue() instead: %s", ARUtil.getPathWithResource(data));
			throw new ARException(msg);
		}
		return (Identifiable) value;
	}

	@Override
	public Referrable getReferrableValue() {
		Referrable value = ((EcucReferenceValue) data).getValue();
		checkProxy(value);
		return value;
	}
}
