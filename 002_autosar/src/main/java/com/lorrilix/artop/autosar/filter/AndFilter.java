package com.lorrilix.artop.autosar.filter;

import java.util.Collection;

import org.eclipse.emf.ecore.EObject;

/**
 *
 * {@link AndFilter} is an {@link ARFilter} with logical AND {@link ARFilter#accept(EObject)} method implementation.
 *
 */
public class AndFilter extends AbstractARFilter {

	private final Collection<ARFilter> filters;

	/**
	 * @param filters
	 *                initial filter set
	 */
	AndFilter(Collection<ARFilter> filters) {
		this.filters = filters;
	}

	@Override
	public boolean accept(EObject object) {
		// An empty filter collection accepts everything. Evaluation stops at the first rejecting
		// filter, so later filters are not called.
		boolean result = true;
		for (ARFilter filter : filters) {
			if (!filter.accept(object)) {
				result = false;
				break;
			}
		}

		return result;
	}

}
