package com.lorrilix.artop.autosar.filter;

import gautosar.gecucparameterdef.GCommonConfigurationAttributes;
import gautosar.gecucparameterdef.GContainerDef;
import gautosar.gecucparameterdef.GModuleDef;
import gautosar.ggenericstructure.ginfrastructure.GARPackage;
import gautosar.ggenericstructure.ginfrastructure.GAUTOSAR;

import java.util.Arrays;
import java.util.Collection;

import org.eclipse.emf.ecore.EObject;

/**
 *
 * {@link EcucDefinitionFilter} is an {@link ARFilter} for ECUC definition objects.
 *
 */
public class EcucDefinitionFilter extends AbstractARFilter {

	private final Collection<String> shortNamesOfTheModuleDefs;

	/**
	 * Creates a {@link EcucDefinitionFilter} which applies to all {@link GModuleDef}s.
	 */
	EcucDefinitionFilter() {
		this(new String[0]);
	}

	/**
	 * Creates a {@link EcucDefinitionFilter} which applies to {@link GModuleDef}s whose short names are given in
	 * <code>shortNamesOfTheModuleDefs</code>
	 *
	 * If <code>shortNamesOfTheModuleDefs</code> is empty, this filter applies to all {@link GModuleDef}s.
	 *
	 * @param shortNamesOfTheModuleDefs
	 *                homeModuleDef short names
	 */
	EcucDefinitionFilter(String... shortNamesOfTheModuleDefs) {
		// Arrays.asList wraps the array without copying it. A null array throws
		// NullPointerException here.
		this.shortNamesOfTheModuleDefs = Arrays.asList(shortNamesOfTheModuleDefs);
	}

	@Override
	public boolean accept(EObject eObject) {
		boolean result;
		// Packages, the root, container definitions and configuration attributes are accepted
		// without any short-name check.
		if (eObject instanceof GARPackage || eObject instanceof GCommonConfigurationAttributes
				|| eObject instanceof GContainerDef || eObject instanceof GAUTOSAR) {
			result = true;
		} else if (eObject instanceof GModuleDef) {
			// An empty list accepts every GModuleDef; otherwise the short name must be in the list
			// exactly.
			result =
					shortNamesOfTheModuleDefs.isEmpty()
							|| shortNamesOfTheModuleDefs.contains(((GModuleDef) eObject).gGetShortName());

		} else {
			// Any other type, including module configurations and values, is rejected.
			result = false;
		}
		return result;
	}
}
