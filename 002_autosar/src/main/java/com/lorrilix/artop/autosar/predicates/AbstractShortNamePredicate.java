/*
 * Matches model objects by the short name of a referrable that each subclass derives from the
 * object, comparing it with a list of expected names by exact or substring match, with or without
 * case. evaluate asks getReferrableForCompare for the referrable, tries the names in array order
 * and stops at the first match. When the refined-definition flag is non-null, that match is then
 * rejected unless the module definition found for the original object agrees with the flag.
 * Settings are mutable fields read on every evaluation, and the setters return this so they can be
 * chained.
 */
package com.lorrilix.artop.autosar.predicates;

import com.lorrilix.artop.autosar.ARUtil;
import com.lorrilix.artop.autosar.internal.ARBadPracticeLogger;

import gautosar.gecucdescription.GContainer;
import gautosar.gecucdescription.GModuleConfiguration;
import gautosar.gecucparameterdef.GContainerDef;
import gautosar.gecucparameterdef.GModuleDef;
import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import java.util.Arrays;

import org.eclipse.emf.ecore.EObject;

public abstract class AbstractShortNamePredicate implements Predicate {

	protected String[] shortNames;
	private boolean caseSensitive = true;
	private boolean containsOnly = false;
	/**
	 * TRUE keeps only objects whose module definition has a refined module definition, FALSE keeps
	 * only those without one, and null skips the check.
	 */
	private Boolean useRefinedDefinition = null; // So that default of
													// isUseRefinedDefinition is
													// null => we don't filter
													// on it

	protected AbstractShortNamePredicate(String... shortNames) {
		// The array is stored as given and iterated directly by evaluate, so it must be non-null
		// whenever a referrable is found.
		this.shortNames = shortNames;
	}

	/**
	 * Return the referrable whose short name is compared with the set of supplied short names
	 * 
	 * @param referrable	the object to evaluate
	 * @return the referrable to compare, or null if there is none
	 */
	protected abstract GReferrable getReferrableForCompare(EObject referrable);

	public void setShortNames(String[] shortNames) {
		this.shortNames = shortNames;
	}

	/**
	 * @return the shortNames
	 */
	public String[] getShortNames() {
		return shortNames;
	}

	/**
	 * @return the caseSensitive
	 */
	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	/**
	 * @param caseSensitive
	 *            the caseSensitive to set
	 */
	public AbstractShortNamePredicate setCaseSensitive(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
		return this;
	}

	public boolean isContainsOnly() {
		return containsOnly;
	}

	public AbstractShortNamePredicate setContainsOnly(boolean containsOnly) {
		this.containsOnly = containsOnly;
		return this;
	}

	Boolean isUseRefinedDefinition() {
		return useRefinedDefinition;
	}

	AbstractShortNamePredicate setUseRefinedDefinition(Boolean useRefinedDefinition) {
		this.useRefinedDefinition = useRefinedDefinition;
		return this;
	}
	
	@Override
	public boolean evaluate(EObject originalObject) {
		boolean select = false;

		// Get as GReferrable
		GReferrable referrable = getReferrableForCompare(originalObject);
		if(referrable != null) {
			for (String shortName : shortNames) {
				// The loop breaks on the first matching name even when the refined check then
				// clears select, so later names are never tried for that object.
				if(select = matches(referrable, shortName)) {
					// Check on correct use of refined definition flag
					if ((isUseRefinedDefinition() != null) && (!isValidRefinedDefinition(originalObject))){
						select = false;
					}
					break;
				}
			}
		}
		return select;
	}

	private boolean matches(GReferrable referrable, String expectedShortName) {
		boolean select;
		// The short name is dereferenced in every branch below, so the referrable must have a
		// non-null short name.
		String referrableValue = referrable.gGetShortName();
		// Example with short name "CanIfInit" and expected "init": substring and case-insensitive
		// gives true ("canifinit" contains "init"), substring and case-sensitive gives false, and
		// both exact modes give false.
		if (isContainsOnly()) {
			if (isCaseSensitive()) {
				select = referrableValue.contains(expectedShortName);
			} else {
				select = referrableValue.toLowerCase().contains(expectedShortName.toLowerCase());
			}
		} else {
			if (isCaseSensitive()) {
				select = referrableValue.equals(expectedShortName);
			} else {
				select = referrableValue.equalsIgnoreCase(expectedShortName);
			}
		}
		return select;
	}

	private boolean isValidRefinedDefinition(EObject object) {
		boolean rv = true;
		
		// Only applicable if referrable and flag set
		if( (object instanceof GReferrable) && (isUseRefinedDefinition() != null) ) {
			GModuleDef moduleDef = null;
			// A module configuration uses its definition, a module definition is used directly,
			// and a container definition uses its nearest enclosing module definition. A container
			// only logs a message and leaves moduleDef null, so it passes the check.
			if (object instanceof GModuleConfiguration) {
				GModuleConfiguration moduleConfiguration = (GModuleConfiguration) object;
				moduleDef = moduleConfiguration.gGetDefinition();
			} else if (object instanceof GModuleDef) {
				moduleDef = (GModuleDef) object;
			} else if (object instanceof GContainer) {
				StringBuffer message = new StringBuffer();				
				message.append("The refined flag is ignored for the given container ("+ARUtil.getPath(object));
				message.append(") query. Please get the module configuration with this flag first and use this module configuration for the ModelObjects.");
				
				ARBadPracticeLogger.log(ARBadPracticeLogger.ARBadPracticeLogRecord.create(this, message.toString(), object));
			} else if (object instanceof GContainerDef) {
				moduleDef = findParentModuleDef((GContainerDef) object);
			} 

			// If no module definition was found, rv stays true and the object is accepted whatever
			// the flag says.
			if (moduleDef != null) {
				// The flag is unboxed here; it cannot be null because the enclosing condition
				// already checked it.
				if (isUseRefinedDefinition()) {
					rv = (moduleDef.gGetRefinedModuleDef() != null);
				} else {
					rv = (moduleDef.gGetRefinedModuleDef() == null);
				}
			}
		}
		
		return rv;
	}

	private GModuleDef findParentModuleDef(GContainerDef containerDef) {
		GModuleDef moduleDef = null;
		EObject current = containerDef;
		
		// The walk starts at the parent rather than at the container definition itself, and
		// returns null if it reaches the root without meeting a module definition.
		while(current.eContainer() != null) {
			current = current.eContainer();
			if (current instanceof GModuleDef) {
				moduleDef = (GModuleDef) current;
				break;
			}
		}

		return moduleDef;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false. All four fields
		// compared in equals feed the hash, which keeps the two methods consistent.
		result = prime * result + (caseSensitive ? 1231 : 1237);
		result = prime * result + (containsOnly ? 1231 : 1237);
		result = prime * result + Arrays.hashCode(shortNames);
		result = prime * result + ((useRefinedDefinition == null) ? 0 : useRefinedDefinition.hashCode());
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
		// The exact class must match, so an object-name and a definition-name predicate with
		// identical settings are not equal.
		if (getClass() != obj.getClass()) {
			return false;
		}
		AbstractShortNamePredicate other = (AbstractShortNamePredicate) obj;
		if (caseSensitive != other.caseSensitive) {
			return false;
		}
		if (containsOnly != other.containsOnly) {
			return false;
		}
		if (!Arrays.equals(shortNames, other.shortNames)) {
			return false;
		}
		if (useRefinedDefinition == null) {
			if (other.useRefinedDefinition != null) {
				return false;
			}
		} else if (!useRefinedDefinition.equals(other.useRefinedDefinition)) {
			return false;
		}
		return true;
	}
}
