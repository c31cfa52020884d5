/*
 * Cross-referencer that searches the objects of a ModelObjects set, optionally limited by an
 * ARFilter. Containment descends only into objects that the filter accepts. findAllUsage is
 * re-declared here so classes in this package can call it.
 */
package com.lorrilix.artop.autosar.internal;

import com.lorrilix.artop.autosar.ModelObjects;
import com.lorrilix.artop.autosar.filter.ARFilter;

import java.util.Collection;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;

class MyUsageCrossReferencer extends EcoreUtil.UsageCrossReferencer {

	private static final long serialVersionUID = -1511652178980108889L;

	private transient ARFilter filter;

	MyUsageCrossReferencer(ModelObjects emfObjectsToSearch) {
		super(emfObjectsToSearch.getObjects());
	}

	@Override
	protected Map<EObject, Collection<EStructuralFeature.Setting>> findAllUsage(Collection<?> eObjectsOfInterest) {
		return super.findAllUsage(eObjectsOfInterest);
	}

	@Override
	protected boolean containment(EObject eObject) {
		// With a null filter the inherited containment rule alone decides; otherwise that rule and
		// the filter must both accept the object.
		if (super.containment(eObject) && (filter == null || filter.accept(eObject))) {
			return true;
		}

		return false;
	}

	/**
	 * Returns this so the filter can be set in the construction chain before findAllUsage runs.
	 */
	MyUsageCrossReferencer setFilter(ARFilter filter) {
		this.filter = filter;
		return this;
	}

}
