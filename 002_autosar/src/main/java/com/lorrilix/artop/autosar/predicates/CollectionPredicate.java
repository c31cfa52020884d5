/*
 * Keeps an ordered, mutable list of sub-predicates for composite predicates and exposes it through
 * the List interface. Subclasses iterate it with for-each in evaluate, and callers can add,
 * insert, replace or remove entries. AbstractList builds iteration, equality and hashing on the
 * get, size, set, add and remove overrides, which all delegate to one private ArrayList.
 * toString(prefix) lets subclasses render their label followed by their sub-predicates in
 * brackets.
 */
package com.lorrilix.artop.autosar.predicates;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * An abstract collection predicate that is intended as a base to classes that resolve to true or false based on a
 * collection of other predicates.
 */
public abstract class CollectionPredicate extends AbstractList<Predicate> implements Predicate {

	private static Logger logger = Logger.getLogger("com.lorrilix.artop.autosar");
	private final List<Predicate> predicates = new ArrayList<Predicate>();

	public CollectionPredicate(Predicate... predicates) {
		super();
		// AbstractList's addAll calls the overridden add for each element, which works because the
		// field initializer has already run by the time this line executes. Null elements are
		// accepted.
		addAll(Arrays.asList(predicates));
	}

	@Override
	public boolean add(Predicate e) {
		return predicates.add(e);
	}

	@Override
	public Predicate set(int index, Predicate element) {
		return predicates.set(index, element);
	}

	@Override
	public void add(int index, Predicate element) {
		predicates.add(index, element);
	}

	@Override
	public Predicate remove(int index) {
		return predicates.remove(index);
	}

	@Override
	public Predicate get(int index) {
		return predicates.get(index);
	}

	@Override
	public int size() {
		return predicates.size();
	}

	private String getPredicatesAsString() {
		String predicates = "";
		for (Predicate predicate : this) {
			if (!predicates.isEmpty()) {
				predicates += ", ";
			}
			predicates += predicate.toString();
		}
		return predicates;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// super.hashCode already hashes the elements through AbstractList, so the inner list
		// contributes twice; both parts depend only on the entries and their order.
		int result = super.hashCode();
		result = prime * result + ((predicates == null) ? 0 : predicates.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// The check uses instanceof rather than the exact class, so an AnyPredicate and a
		// NonePredicate holding equal entries compare equal.
		if (!(obj instanceof CollectionPredicate))
			return false;
		CollectionPredicate other = (CollectionPredicate) obj;
		if (predicates == null) {
			if (other.predicates != null)
				return false;
		} else if (!predicates.equals(other.predicates))
			return false;
		return true;
	}

	protected String toString(String prefix) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(prefix);
		// The identity hash is added only when FINE logging is enabled for this logger.
		if (logger.isLoggable(Level.FINE)) {
			buffer.append(String.format("hash=%#x ", hashCode()));
		}
		buffer.append("(");
		buffer.append(getPredicatesAsString());
		buffer.append(")");
		return buffer.toString();
	}
}
