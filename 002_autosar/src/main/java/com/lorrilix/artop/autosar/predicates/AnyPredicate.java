/*
 * Combines sub-predicates as a logical OR, trying them in list order and stopping at the first one
 * that returns true.
 */
package com.lorrilix.artop.autosar.predicates;

import org.eclipse.emf.ecore.EObject;

/**
 * A predicate that resolves to true if any sub-predicate also resolves to true.
 */
public class AnyPredicate extends CollectionPredicate {

	public AnyPredicate() {
		this(new Predicate[] {});
	}

	public AnyPredicate(Predicate... predicates) {
		super(predicates);
	}

	public AnyPredicate addPredicate(Predicate predicate) {
		add(predicate);
		return this;
	}

	@Override
	public boolean evaluate(EObject object) {

		// Because matching starts as true, an AnyPredicate with no entries evaluates to true;
		// otherwise the last evaluated result is returned.
		boolean matching = true;
		for (Predicate predicate : this) {

			matching = predicate.evaluate(object);
			if (matching) {
				break;
			}
		}

		return matching;
	}

	public static AnyPredicate AnyP(Predicate... predicates) {
		return new AnyPredicate(predicates);
	}

	@Override
	public String toString() {
		return super.toString("AnyP ");
	}
}
