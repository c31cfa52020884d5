package com.lorrilix.artop.autosar.filter;

import java.util.Collection;

import org.eclipse.emf.ecore.EObject;

/**
 *
 * {@link OrFilter} is an {@link ARFilter} with logical OR {@link #accept(EObject)} method implementation.
 *
 */
public class OrFilter extends AbstractARFilter {

	private final Collection<ARFilter> filters;

	/**
	 * @param filters
	 *                initial filter set
	 */
	OrFilter(Collection<ARFilter> filters) {
		this.filters = filters;
	}

	@Override
	public boolean accept(EObject eObject) {
		// An empty filter collection rejects everything. Evaluation stops at the first accepting
		// filter.
		boolean result = false;
		for (ARFilter filter : filters) {
			if (filter.accept(eObject)) {
				result = true;
				break;
			}
		}

		return result;
	}

}
