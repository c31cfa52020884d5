/*
 * Comparator for ECUC values that takes the sort index only from autosar40 indexable values whose
 * index attribute is set.
 */
package com.lorrilix.artop.autosar.r449.ecuc;

import autosar40.ecucdescription.EcucIndexableValue;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.r40.internal.AR40EcucValueComparator;

import org.eclipse.emf.ecore.EObject;

class AR449EcucValueComparator<T extends EObject> extends AR40EcucValueComparator<T> {

	private static final long serialVersionUID = 4915235439644053861L;

	AR449EcucValueComparator(ARModel model) {
		super(model);
	}

	/**
	 * Returns null when the object is not indexable or its index is unset, so an unset index is
	 * told apart from zero.
	 */
	protected Long getIndex(T object) {
		Long result = null;
		if (object instanceof autosar40.ecucdescription.EcucIndexableValue && ((EcucIndexableValue) object).isSetIndex()) {
			result = ((EcucIndexableValue) object).getIndex();
		}
		return result;
	}
}
