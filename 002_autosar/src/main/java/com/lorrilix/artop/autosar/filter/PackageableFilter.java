package com.lorrilix.artop.autosar.filter;

import gautosar.ggenericstructure.ginfrastructure.GARPackage;
import gautosar.ggenericstructure.ginfrastructure.GAUTOSAR;
import gautosar.ggenericstructure.ginfrastructure.GPackageableElement;

import org.eclipse.emf.ecore.EObject;

/**
 * {@link PackageableFilter} is {@link ARFilter} that accepts {@link EObject}s which are {@link GPackageableElement}.
 *
 */
public class PackageableFilter extends AbstractARFilter {

	/**
	 * Package-private; instances come from ARFilterServiceImpl.
	 */
	PackageableFilter() {
		// used by ARFilterServiceImpl
	}

	@Override
	public boolean accept(EObject eObject) {
		// GARPackage and GAUTOSAR are accepted alongside packageable elements.
		if (eObject instanceof GPackageableElement || eObject instanceof GARPackage || eObject instanceof GAUTOSAR) {
			return true;
		} else {
			return false;
		}
	}
}
