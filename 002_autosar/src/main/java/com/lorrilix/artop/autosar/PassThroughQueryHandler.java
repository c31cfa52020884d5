/*
 * Query handler that turns off variant and ECUC variant handling in its constructor and answers
 * false from select for every object.
 */
package com.lorrilix.artop.autosar;

import org.eclipse.emf.ecore.EObject;

public class PassThroughQueryHandler extends QueryHandler {
	
	public PassThroughQueryHandler() {
		setVariantHandling(false);
		setEcucVariantHandling(false);
	}

	@Override
	public boolean select(EObject object) {
		return false;
	}

}
