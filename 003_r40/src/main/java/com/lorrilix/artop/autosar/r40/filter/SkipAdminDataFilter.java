/*
 * A filter that rejects admin data objects and accepts everything else, including null, because
 * instanceof is false for null.
 */
package com.lorrilix.artop.autosar.r40.filter;

import autosar40.genericstructure.generaltemplateclasses.admindata.AdminData;

import com.lorrilix.artop.autosar.filter.AbstractARFilter;

import org.eclipse.emf.ecore.EObject;

/**
 * {@link SkipAdminDataFilter} skips {@link AdminData} objects.
 */
public class SkipAdminDataFilter extends AbstractARFilter {

	SkipAdminDataFilter() {
	}

	@Override
	public boolean accept(EObject eObject) {
		return !(eObject instanceof AdminData);
	}

}
