/*
 * A single test that accepts or rejects one EMF model object.
 */
package com.lorrilix.artop.autosar.predicates;

import org.eclipse.emf.ecore.EObject;

public interface Predicate {

	public boolean evaluate(EObject object);
}
