package com.lorrilix.artop.autosar.predicates;

import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import java.util.Arrays;

import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.ecore.EObject;

/**
 * Represents the predicate for the "short name" of an {@link EObject}
 * 
 * @see Predicate
 */
@Deprecated
public class ShortNamePredicate implements Predicate {

	/**
	 * Replaced as a whole when the use-definition mode changes, so the delegate's class is the
	 * only record of that mode.
	 */
	private AbstractShortNamePredicate delegate;

	/**
	 * Select {@link EObject} based on their "short name".
	 */
	public ShortNamePredicate(String... shortNames) {
		// Defaults to matching against the definition's short name.
		this(shortNames, true);
	}

	/**
	 * Select {@link EObject} based on their "short name".
	 */
	public ShortNamePredicate(String shortName, boolean useDefinition) {
		// The swapped argument order routes the single name into the varargs constructor as a
		// one-element array.
		this(useDefinition, shortName);
	}

	/**
	 * Select IdentityReferrable elements based on their "short name".
	 * 
	 */
	public ShortNamePredicate(boolean useDefinition, String... shortNames) {
		this(shortNames, useDefinition);
	}

	public ShortNamePredicate(String[] shortNames, boolean useDefinition) {
		this.delegate = this.createDelegate(shortNames, useDefinition);
	}

	private AbstractShortNamePredicate createDelegate(String[] shortNames, boolean useDefinition) {
		AbstractShortNamePredicate delegate;
		if (useDefinition) {
			delegate = new DefinitionShortNamePredicate(shortNames);
		} else {
			delegate = new ObjectShortNamePredicate(shortNames);
		}
		return delegate;
	}

	/**
	 * The short names and flags are read from the old delegate before it is replaced. Any new
	 * delegate setting must also be copied here, or setUseDefinition silently resets it.
	 */
	private void updateDelegate(boolean useDefinition) {
		AbstractShortNamePredicate newDelegate = this.createDelegate(this.getShortNames(), useDefinition);
		newDelegate.setUseRefinedDefinition(this.isUseRefinedDefinition());
		newDelegate.setCaseSensitive(this.getCaseSensitive());
		newDelegate.setContainsOnly(this.getContainsOnly());

		this.delegate = newDelegate;
	}

	/**
	 * There is no separate flag; the mode is derived from the delegate's class.
	 */
	public boolean isUseDefinition() {
		return this.delegate instanceof DefinitionShortNamePredicate;
	}

	/**
	 * Set whether the short name of the definition has to be evaluated or the short name of the
	 * {@link EObject} itself.
	 * 
	 * @deprecated use {@link #setUseDefinition(boolean)} instead.
	 */
	@Deprecated
	public ShortNamePredicate setUseDefintion(boolean useDefinition) {
		return this.setUseDefinition(useDefinition);
	}

	/**
	 * Set whether the short name of the definition has to be evaluated or the short name of the
	 * {@link EObject} itself.
	 */
	public ShortNamePredicate setUseDefinition(boolean useDefinition) {
		this.updateDelegate(useDefinition);
		return this;
	}

	/**
	 * Returns whether the short name of the refined definition has to be evaluated.
	 */
	public Boolean isUseRefinedDefinition() {
		return this.delegate.isUseRefinedDefinition();
	}

	/**
	 * Set whether the short name of the refined definition has to be evaluated.
	 * 
	 * @deprecated please use {@link #setUseRefinedDefinition(Boolean)} instead.
	 */
	@Deprecated
	public ShortNamePredicate setUseRefinedDefintion(Boolean useRefinedDefinition) {
		return this.setUseRefinedDefinition(useRefinedDefinition);
	}

	/**
	 * Set whether the short name of the refined definition has to be evaluated.
	 */
	public ShortNamePredicate setUseRefinedDefinition(Boolean useRefinedDefinition) {
		this.delegate.setUseRefinedDefinition(useRefinedDefinition);
		return this;
	}

	public String[] getShortNames() {
		return this.delegate.getShortNames();
	}

	public ShortNamePredicate setShortNames(String... shortNames) {
		this.delegate.setShortNames(shortNames);
		return this;
	}

	/**
	 * Provide whether the short name comparison is case sensitive.
	 * 
	 * @deprecated use {@link #isCaseSensitive()} instead to follow boolean getter naming conventions.
	 */
	@Deprecated
	public Boolean getCaseSensitive() {
		return this.delegate.isCaseSensitive();
	}

	/**
	 * Provide whether the short name comparison is case sensitive.
	 */
	public boolean isCaseSensitive() {
		return this.delegate.isCaseSensitive();
	}

	/**
	 * Set whether the short name comparison is case sensitive.
	 */
	public ShortNamePredicate setCaseSensitive(Boolean caseSensitive) {
		this.delegate.setCaseSensitive(caseSensitive);
		return this;
	}

	/**
	 * Provide whether the short name of the {@link EObject} has only to contain the given short name or has
	 * to match exactly.
	 */
	public boolean isContainsOnly() {
		return this.delegate.isContainsOnly();
	}

	/**
	 * Provide whether the short name of the {@link EObject} has only to contain the given short name or has
	 * to match exactly.
	 * 
	 * @deprecated use {@link #isContainsOnly()} instead to follow boolean getter naming conventions.
	 */
	@Deprecated
	public Boolean getContainsOnly() {
		return this.delegate.isContainsOnly();
	}

	/**
	 * Set whether the short name of the {@link EObject} has only to contain the given short name or has to
	 * match exactly.
	 */
	public ShortNamePredicate setContainsOnly(Boolean containsOnly) {
		this.delegate.setContainsOnly(containsOnly);
		return this;
	}

	/**
	 * @see Predicate
	 */
	@Override
	public boolean evaluate(EObject object) {
		return this.delegate.evaluate(object);
	}

	/**
	 * The Boolean flags are unboxed, so the delegate must hold non-null values. With contains-only
	 * and case-insensitive matching, the name "CanIf" accepts "can", because both sides are
	 * lower-cased before the search. With exact matching, a null shortName simply does not match.
	 */
	public boolean accept(GReferrable referrable, String shortName) {
		boolean select;
		String referrableValue = referrable.gGetShortName();
		if (getContainsOnly()) {
			if (getCaseSensitive()) {
				select = referrableValue.contains(shortName);
			} else {
				select = referrableValue.toLowerCase().contains(shortName.toLowerCase());
			}
		} else {
			if (getCaseSensitive()) {
				select = referrableValue.equals(shortName);
			} else {
				select = referrableValue.equalsIgnoreCase(shortName);
			}
		}

		return select;
	}

	/**
	 * These short factory names mirror the four constructors one-to-one.
	 */
	public static ShortNamePredicate SNP(String... shortNames) {
		return new ShortNamePredicate(shortNames);
	}

	public static ShortNamePredicate SNP(String shortName, boolean useDefinition) {
		return new ShortNamePredicate(shortName, useDefinition);
	}

	public static ShortNamePredicate SNP(boolean useDefinition, String... shortNames) {
		return new ShortNamePredicate(shortNames, useDefinition);
	}

	public static ShortNamePredicate SNP(String[] shortNames, boolean useDefinition) {
		return new ShortNamePredicate(shortNames, useDefinition);
	}

	@Override
	public String toString() {
		// The hash is included so that distinct instances with the same names can be told apart in
		// logs, while equal predicates print the same hash.
		String msg = String.format("SNP hash=%#x '%s'", hashCode(), StringUtils.join(getShortNames(), ", "));
		return msg;
	}

	@Override
	public int hashCode() {
		// This must cover exactly the fields compared in equals. 1231 and 1237 are the values
		// Boolean.hashCode uses for true and false.
		final int prime = 31;
		int result = 1;
		result = prime * result + (getCaseSensitive() ? 1231 : 1237);
		result = prime * result + Arrays.hashCode(getShortNames());
		result = prime * result + (getContainsOnly() ? 1231 : 1237);
		result = prime * result + (isUseDefinition() ? 1231 : 1237);
		result = prime * result + (isUseRefinedDefinition() == null ? 0 : isUseRefinedDefinition().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof ShortNamePredicate)) {
			return false;
		}
		ShortNamePredicate other = (ShortNamePredicate) obj;
		if (getCaseSensitive() != other.getCaseSensitive()) {
			return false;
		}
		// Order matters here: the names {"A","B"} do not equal {"B","A"}.
		if (!Arrays.equals(getShortNames(), other.getShortNames())) {
			return false;
		}
		if (getContainsOnly() != other.getContainsOnly()) {
			return false;
		}
		if (isUseDefinition() != other.isUseDefinition()) {
			return false;
		}
		// The refined-definition flag may be null, so two nulls count as equal.
		if (isUseRefinedDefinition() == null) {
			if (other.isUseRefinedDefinition() != null) {
				return false;
			}
		} else if (!isUseRefinedDefinition().equals(other.isUseRefinedDefinition())) {
			return false;
		}
		return true;
	}
}
