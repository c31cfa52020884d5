/*
 * and() and or() put this filter first, then the arguments, into a new AndFilter or OrFilter.
 * Evaluation stops at the first deciding result, so this filter is always tested first.
 */
package com.lorrilix.artop.autosar.filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * Common abstract implementation of {@link ARFilter} interface.
 *
 */
public abstract class AbstractARFilter implements ARFilter {

	@Override
	public ARFilter and(ARFilter... otherFilters) {
		ARFilter result = this;
		// A null or empty argument list returns this filter unchanged, not a one-element wrapper.
		if (otherFilters != null && otherFilters.length > 0) {
			Collection<ARFilter> list = new ArrayList<ARFilter>();
			list.add(this);
			list.addAll(Arrays.asList(otherFilters));
			result = new AndFilter(list);
		}

		return result;
	}

	@Override
	public ARFilter or(ARFilter... otherFilters) {
		ARFilter result = this;
		if (otherFilters != null && otherFilters.length > 0) {
			Collection<ARFilter> list = new ArrayList<ARFilter>();
			list.add(this);
			list.addAll(Arrays.asList(otherFilters));
			result = new OrFilter(list);
		}

		return result;
	}

}
