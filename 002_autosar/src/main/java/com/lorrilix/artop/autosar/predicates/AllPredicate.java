package com.lorrilix.artop.autosar.predicates;

import org.eclipse.emf.ecore.EObject;

/**
 * A predicate that resolves to true only if all sub-predicates also resolve to true.
 * <p>
 * Sub-predicates are resolved in list order, stopping at the first one that resolves to false.
 */
public class AllPredicate extends CollectionPredicate {

	public AllPredicate() {
		this(new Predicate[] {});
	}

	public AllPredicate(Predicate... predicates) {
		super(predicates);
	}

	public AllPredicate addPredicate(Predicate predicate) {
		add(predicate);
		return this;
	}

	@Override
	public boolean evaluate(EObject object) {

		// Starts at true, so an empty predicate list selects every object.
		boolean matching = true;
		for (Predicate predicate : this) {

			matching = predicate.evaluate(object);
			// Stops at the first false; later sub-predicates are not evaluated.
			if (!matching) {
				break;
			}
		}

		return matching;
	}

	public static AllPredicate AllP(Predicate... predicates) {
		return new AllPredicate(predicates);
	}

	@Override
	public String toString() {
		return super.toString("AllP ");
	}
}
