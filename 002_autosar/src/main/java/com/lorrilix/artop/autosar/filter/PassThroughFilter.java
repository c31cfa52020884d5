package com.lorrilix.artop.autosar.filter;

import org.eclipse.emf.ecore.EObject;

/**
 * {@link PassThroughFilter} is the {@link ARFilter} that accepts every {@link EObject}.
 */
public class PassThroughFilter extends AbstractARFilter {

	@Override
	public boolean accept(EObject eObject) {
		return true;
	}
}
