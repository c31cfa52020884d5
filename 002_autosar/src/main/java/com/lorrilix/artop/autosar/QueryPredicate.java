/*
 * Adapts a Predicate into a query handler: select hands each EObject to the predicate's evaluate
 * and returns its verdict. toString, hashCode and equals extend the superclass versions with the
 * predicate, so two instances are equal only when the inherited state matches and the predicates
 * are equal or both null. QP is a static shorthand for the constructor.
 */
package com.lorrilix.artop.autosar;

import com.lorrilix.artop.autosar.predicates.Predicate;

import java.util.logging.Level;

import org.eclipse.emf.ecore.EObject;

/**
 * Select objects matching the predicate
 */
public class QueryPredicate extends QueryHandler {

	final private Predicate predicate;
	
	public QueryPredicate(Predicate predicate) {
		this.predicate = predicate;
	}

	@Override
	public boolean select(final EObject eobject) {
		return predicate.evaluate(eobject);
	}

	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer();
		// Exact class comparison, so subclass instances print a different prefix.
		if (getClass() == QueryPredicate.class) {
			buff.append("QP ");
		} else {
			buff.append("Subclass_of_QP ");
		}
		// Display hashcode only if FINE or better is active
		if (logger.isLoggable(Level.FINE))
			buff.append(String.format("hash=%#x ", hashCode()));
		buff.append("(");
		buff.append(predicate);
		buff.append(")");

		String subQueries_str = subQueriestoString();
		// Sub-queries are shown only when the inherited text is non-empty.
		if (!subQueries_str.isEmpty()) {
			buff.append("; subQueries=");
			buff.append(subQueries_str);
		}
		
		return buff.toString();
	}

	static public QueryPredicate QP(Predicate preda) {
		return new QueryPredicate(preda);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((predicate == null) ? 0 : predicate.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof QueryPredicate))
			return false;
		QueryPredicate other = (QueryPredicate) obj;
		if (predicate == null) {
			if (other.predicate != null)
				return false;
		} else if (!predicate.equals(other.predicate))
			return false;
		return true;
	}

}
