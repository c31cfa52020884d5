/*
 * Rejects ECUC module configuration values whose implementation config variant is explicitly set
 * to the preconfigured or recommended variant. Every other object passes.
 */
package com.lorrilix.artop.autosar.r40.filter;

import autosar40.ecucdescription.EcucModuleConfigurationValues;
import autosar40.ecucparameterdef.EcucConfigurationVariantEnum;

import com.lorrilix.artop.autosar.filter.AbstractARFilter;

import org.eclipse.emf.ecore.EObject;

/**
 * {@link AR40EcucVariantHandlingFilter} accepts everything except
 * EcucModuleConfiguration containers with
 * implementationConfigVariant==PRECONFIGURED_CONFIGURATION or
 * implementationConfigVariant==RECOMMENDED_CONFIGURATION
 */
public class AR40EcucVariantHandlingFilter extends AbstractARFilter {

	/**
	 * Package private constructor
	 */
	AR40EcucVariantHandlingFilter() {
	}

	@Override
	public boolean accept(EObject object) {
		// Objects are accepted by default, and only the module configuration branch can change
		// that.
		boolean result = true;

		if (object instanceof EcucModuleConfigurationValues) {
			EcucModuleConfigurationValues moduleConfiguration = (EcucModuleConfigurationValues) object;
			// Only an explicitly set variant is checked. When it is unset, the module is accepted
			// whatever the getter would return.
			if (moduleConfiguration.isSetImplementationConfigVariant()) {
				result = moduleConfiguration.getImplementationConfigVariant() != EcucConfigurationVariantEnum.PRECONFIGURED_CONFIGURATION
						&& moduleConfiguration.getImplementationConfigVariant() != EcucConfigurationVariantEnum.RECOMMENDED_CONFIGURATION;
			}
		}
		return result;
	}

}
