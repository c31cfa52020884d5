/*
 * Supplies the release 4.0 filters to the shared filter service. Each getter builds a new filter
 * on every call, and the variant handling filter is given the model this service was built with.
 */
package com.lorrilix.artop.autosar.r40.filter;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.filter.ARFilter;
import com.lorrilix.artop.autosar.filter.ARFilterServiceImpl;

public class AR40FilterService extends ARFilterServiceImpl {

	/**
	 * Public constructor.
	 */
	public AR40FilterService(ARModel model) {
		super(model);
	}

	@Override
	public ARFilter getSkipAdminDataFilter() {
		return new SkipAdminDataFilter();
	}

	@Override
	public ARFilter getVariantHandlingFilter() {
		return new AR40VariantHandlingFilter(this.model);
	}

	@Override
	public ARFilter getEcucVariantHandlingFilter() {
		return new AR40EcucVariantHandlingFilter();
	}

}
