package com.lorrilix.artop.autosar.predicates;

import com.lorrilix.artop.autosar.ARUtil;

import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import org.eclipse.emf.ecore.EObject;

/**
 * Predicate to filter a list of model objects, keeping all referrables whose path without resource is one of the
 * specified qualified names.
 * 
 * @see ARUtil#getPathWithoutResource(EObject)
 */
public class ObjectQualifiedNamePredicate implements Predicate {

	/**
	 * Held as given, not copied; later changes to the caller's collection affect later
	 * evaluations.
	 */
	private Collection<String> qualifiedNames;

	public ObjectQualifiedNamePredicate(Collection<String> qualifiedNames) {
		this.qualifiedNames = qualifiedNames;
	}

	public ObjectQualifiedNamePredicate(String qualifiedName) {
		this(Collections.singletonList(qualifiedName));
	}

	public ObjectQualifiedNamePredicate(String... qualifiedNames) {
		// Arrays.asList gives a fixed-size view backed by the caller's array.
		this(Arrays.asList(qualifiedNames));
	}

	/**
	 * @return the qualifiedNames
	 */
	public Collection<String> getqualifiedNames() {
		// Returns the held collection itself, not a copy.
		return qualifiedNames;
	}

	@Override
	public boolean evaluate(EObject object) {
		boolean result = false;

		// Objects that are not referrables are never selected.
		if (object instanceof GReferrable) {
			String qualifiedName = ARUtil.getPathWithoutResource(object);
			// Membership uses the collection's contains, so a qualified name must equal the path
			// exactly, including case.
			result = qualifiedNames.contains(qualifiedName);
		}
		
		return result;
	}

	/**
	 * Creates predicate with a list of qualified names to filter with
	 * 
	 * @param qualifiedNames
	 * @return the new predicate
	 */	
	public static ObjectQualifiedNamePredicate OQNP(String... qualifiedNames) {
		return new ObjectQualifiedNamePredicate(qualifiedNames);
	}

	public static ObjectQualifiedNamePredicate OQNP(Collection<String> qualifiedNames) {
		return new ObjectQualifiedNamePredicate(qualifiedNames);
	}

	public static ObjectQualifiedNamePredicate OQNP(String qualifiedName) {
		return new ObjectQualifiedNamePredicate(qualifiedName);
	}
	
	@Override
	public String toString() {
		return new StringBuilder() //
				.append(this.getClass().getSimpleName()+" [") //
				.append("getQualifiedNames()=").append(getqualifiedNames()) //
				.append("]").toString();
	}
}
