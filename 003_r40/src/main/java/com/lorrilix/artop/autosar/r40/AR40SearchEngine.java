package com.lorrilix.artop.autosar.r40;

import autosar40.ecucdescription.EcucModuleConfigurationValues;
import autosar40.ecucparameterdef.EcucConfigurationVariantEnum;

import com.lorrilix.artop.autosar.ARDefaultSearchEngine;
import com.lorrilix.artop.autosar.ARSearchEngine;

import org.eclipse.emf.ecore.EObject;

@Deprecated
public class AR40SearchEngine extends ARDefaultSearchEngine
{

	/**
	 * A handler to skip all objects with an implementation config variant that is {@link EcucConfigurationVariantEnum#PRECONFIGURED_CONFIGURATION}
	 * or {@link EcucConfigurationVariantEnum#RECOMMENDED_CONFIGURATION}.
	 * 
	 * @see ARSearchEngine
	 */
	@Deprecated
	public static class AR40ObjectHandler implements ARSearchEngine.ObjectHandler
	{

		/**
		 * Skip all <em>{@link EcucModuleConfigurationValues}</em> objects with {@link EcucConfigurationVariantEnum#PRECONFIGURED_CONFIGURATION}
		 * or {@link EcucConfigurationVariantEnum#RECOMMENDED_CONFIGURATION} as implementation config variant.
		 */
		public boolean skipObject(EObject object)
		{
			boolean result = false;
			// Only module configuration values can be skipped; every other object is kept.
			if (object instanceof EcucModuleConfigurationValues)
			{
				EcucModuleConfigurationValues moduleConfiguration = (EcucModuleConfigurationValues)object;
				// An unset variant never causes a skip, whatever the getter would return for it.
				if (moduleConfiguration.isSetImplementationConfigVariant())
				{
					// Only these two variants cause a skip; every other variant is kept.
					result = moduleConfiguration.getImplementationConfigVariant() == EcucConfigurationVariantEnum.PRECONFIGURED_CONFIGURATION
							|| moduleConfiguration.getImplementationConfigVariant() == EcucConfigurationVariantEnum.RECOMMENDED_CONFIGURATION;
				}
			}

			return result;
		}
	}

}
