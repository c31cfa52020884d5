/*
 * Filters intermediate query results for variant handling. processResult keeps each element that
 * is a referrable when ignoreReferrables is set, or that passes the filter together with its
 * containers. Subclasses decide through checkParent whether the walk up the containers continues.
 */
package com.lorrilix.artop.autosar;

import com.lorrilix.artop.autosar.filter.ARFilter;

import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * Filter for specific AUTOSAR objects when VariantHandling is used.
 */
public abstract class AbstractVariationPointHandler implements InterimResultHandler {
	protected final ARFilter filter;
	private final boolean ignoreReferrables;
	
	protected AbstractVariationPointHandler(ARFilter filter, boolean ignoreReferrables) {
		this.filter = filter;
		this.ignoreReferrables = ignoreReferrables;
	}

	@Override
	public <T extends EObject> List<T> processResult(QueryHandler queryHandler, List<T> interimResults) {
		List<T> result = new ArrayList<T>();
		for (T interimResult : interimResults) {
			if ((ignoreReferrables && (interimResult instanceof GReferrable)) || accept(interimResult)) {
				result.add(interimResult);
			}
		}
		return result;
	}
	
	protected <T extends EObject> boolean checkParent(T object) {
		return true;
	}
	
	/**
	 * An object passes only if the filter accepts it. While checkParent returns true, each
	 * container up the chain must also pass, so a rejected ancestor rejects the child.
	 */
	protected <T extends EObject> boolean accept(T object) {
		boolean result = filter.accept(object);
		if (result && checkParent(object)) {
			EObject parent = object.eContainer();
			if (parent != null) {
				result = accept(parent);
			}
		}
		return result;
	}

}
