/*
 * Matches ECUC values by the short name of their definition rather than their own. Containers,
 * module configurations, reference values and parameter values are mapped to the result of
 * gGetDefinition, and any other object maps to null, so evaluate rejects it. The
 * refined-definition getter and setter are made public here, while the base class keeps them
 * package-private.
 */
package com.lorrilix.artop.autosar.predicates;

import gautosar.gecucdescription.GConfigReferenceValue;
import gautosar.gecucdescription.GContainer;
import gautosar.gecucdescription.GModuleConfiguration;
import gautosar.gecucdescription.GParameterValue;
import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import java.util.Arrays;

import org.eclipse.emf.ecore.EObject;

public class DefinitionShortNamePredicate extends AbstractShortNamePredicate {

	public DefinitionShortNamePredicate(String... shortNames) {
		super(shortNames);
	}

	@Override
	public Boolean isUseRefinedDefinition() {
		return super.isUseRefinedDefinition();
	}

	@Override
	public DefinitionShortNamePredicate setUseRefinedDefinition(Boolean useRefinedDefinition) {
		// The cast holds because the base setter returns this, which is an instance of this class.
		return (DefinitionShortNamePredicate) super.setUseRefinedDefinition(useRefinedDefinition);
	}

	@Override
	protected GReferrable getReferrableForCompare(EObject referrable) {
		Object definitionReferrable = null;

		if (referrable instanceof GContainer) {
			GContainer containerReferrable = (GContainer) referrable; 

			definitionReferrable = containerReferrable.gGetDefinition();
		} else if (referrable instanceof GModuleConfiguration) {
			definitionReferrable = ((GModuleConfiguration) referrable).gGetDefinition();
		} else if ((referrable instanceof GConfigReferenceValue)) {
			definitionReferrable = ((GConfigReferenceValue) referrable).gGetDefinition();
		} else if ((referrable instanceof GParameterValue)) {
			definitionReferrable = ((GParameterValue) referrable).gGetDefinition();
		}
		// Each definition is assumed to be a GReferrable. A null definition passes through as
		// null, and the object then does not match.
		return (GReferrable) definitionReferrable;
	}

	public static DefinitionShortNamePredicate DSNP(String... shortNames) {
		return new DefinitionShortNamePredicate(shortNames);
	}

	@Override
	public String toString() {
		return new StringBuilder() //
				.append("DefinitionShortNamePredicate [").append("getShortNames()=") //
				.append(Arrays.toString(getShortNames())).append(", ") //
				.append("isCaseSensitive()=").append(isCaseSensitive()).append(", ") //
				.append("isContainsOnly()=").append(isContainsOnly()).append(", ") //
				.append("isUseRefinedDefinition()=").append(isUseRefinedDefinition()) //
				.append("]").toString();
	}
}
