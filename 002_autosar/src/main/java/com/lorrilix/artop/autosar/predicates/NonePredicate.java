/*
 * Combines sub-predicates as a logical NOR: it returns false as soon as any sub-predicate, tried
 * in list order, returns true.
 */
package com.lorrilix.artop.autosar.predicates;

import org.eclipse.emf.ecore.EObject;

/**
 * A predicate that resolves to true if none of its sub-predicates resolve to true.
 */
public class NonePredicate extends CollectionPredicate {

	public NonePredicate() {
		this(new Predicate[] {});
	}

	public NonePredicate(Predicate... predicates) {
		super(predicates);
	}

	public NonePredicate addPredicate(Predicate predicate) {
		add(predicate);
		return this;
	}

	@Override
	public boolean evaluate(EObject object) {

		// An empty list, or one in which every entry returns false, leaves matching true.
		boolean matching = true;
		for (Predicate predicate : this) {

			if (predicate.evaluate(object)) {
				matching = false;
				break;
			}
		}

		return matching;
	}

	public static NonePredicate NP(Predicate... predicates) {
		return new NonePredicate(predicates);
	}

	@Override
	public String toString() {
		return super.toString("NonePredicate ");
	}
}
