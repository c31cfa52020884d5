/*
 * Matches model objects by their own short name, using the comparison options of
 * AbstractShortNamePredicate. An object that is not a GReferrable maps to null and never matches.
 */
package com.lorrilix.artop.autosar.predicates;

import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import java.util.Arrays;

import org.eclipse.emf.ecore.EObject;

public class ObjectShortNamePredicate extends AbstractShortNamePredicate {

	public ObjectShortNamePredicate(String... shortNames) {
		super(shortNames);
	}

	@Override
	protected GReferrable getReferrableForCompare(EObject referrable) {
		return (referrable instanceof GReferrable) ? (GReferrable) referrable : null;
	}

	public static ObjectShortNamePredicate OSNP(String... shortNames) {
		return new ObjectShortNamePredicate(shortNames);
	}

	@Override
	public String toString() {
		// The refined-definition flag is left out of this string because this class does not make
		// it public, although equals and hashCode still compare it.
		return new StringBuilder() //
				.append("ObjectShortNamePredicate [").append("getShortNames()=") //
				.append(Arrays.toString(getShortNames())).append(", ") //
				.append("isCaseSensitive()=").append(isCaseSensitive()).append(", ") //
				.append("isContainsOnly()=").append(isContainsOnly()) //
				.append("]").toString();
	}
}
