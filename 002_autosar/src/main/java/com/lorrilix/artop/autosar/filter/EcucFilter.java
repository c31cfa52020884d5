package com.lorrilix.artop.autosar.filter;

import gautosar.gecucdescription.GContainer;
import gautosar.gecucdescription.GModuleConfiguration;
import gautosar.gecucparameterdef.GModuleDef;
import gautosar.ggenericstructure.ginfrastructure.GARPackage;
import gautosar.ggenericstructure.ginfrastructure.GAUTOSAR;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;

/**
 *
 * {@link EcucFilter} is an {@link ARFilter} to get ECU configuration objects.
 *
 */
public class EcucFilter extends AbstractARFilter {

	private final Set<String> shortNamesOfTheModuleDefs;

	/**
	 * Creates a {@link EcucFilter} which applies to all {@link GModuleConfiguration}s.
	 */
	EcucFilter() {
		this(new String[0]);
	}

	/**
	 * Creates a {@link EcucFilter} which applies to {@link GModuleConfiguration}s having their definition in
	 * {@link GModuleDef}s whose short names are given in <code>shortNamesOfTheModuleDefs</code>
	 *
	 * If <code>shortNamesOfTheModuleDefs</code> is empty, this filter applies to all {@link GModuleConfiguration}s.
	 *
	 * @param shortNamesOfTheModuleDefs
	 *                homeModuleDef short names
	 */
	EcucFilter(String... shortNamesOfTheModuleDefs) {
		// Copied into a set, so duplicate short names collapse and later changes to the argument
		// array have no effect.
		this.shortNamesOfTheModuleDefs = new HashSet<String>(Arrays.asList(shortNamesOfTheModuleDefs));
	}

	@Override
	public boolean accept(EObject object) {
		boolean result = true;
		if (object instanceof GModuleConfiguration) {
			// An empty set accepts every module configuration.
			if (!shortNamesOfTheModuleDefs.isEmpty()) {
				GModuleDef definition = ((GModuleConfiguration) object).gGetDefinition();
				// A configuration without a definition stays accepted even when short names are
				// given.
				if (definition != null) {
					result = shortNamesOfTheModuleDefs.contains(definition.gGetShortName());
				}
			}
		} else {
			// Besides containers, packages and the root, anything directly owned by a GContainer
			// is accepted.
			result =
					object instanceof GContainer || object instanceof GARPackage || object instanceof GAUTOSAR
							|| (object.eContainer() instanceof GContainer);
		}
		return result;
	}
}
