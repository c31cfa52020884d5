/*
 * Internal ECUC service holding one model. Each getEcucObjectComparator call returns a new
 * AR449EcucValueComparator for that model, typed to the caller's T.
 */
package com.lorrilix.artop.autosar.r449.ecuc;

import com.lorrilix.artop.autosar.ARInternalEcucService;
import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ecuc.EcucObjectComparator;

import org.eclipse.emf.ecore.EObject;

public class AR449InternalEcucService implements ARInternalEcucService {

	private final ARModel model;

	public AR449InternalEcucService(ARModel model) {
		this.model = model;
	}

	@Override
	public <T extends EObject> EcucObjectComparator<T> getEcucObjectComparator() {
		return new AR449EcucValueComparator<T>(model);
	}

}
