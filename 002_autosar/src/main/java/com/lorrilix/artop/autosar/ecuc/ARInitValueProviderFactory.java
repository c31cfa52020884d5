package com.lorrilix.artop.autosar.ecuc;

import gautosar.gecucdescription.GContainer;
import gautosar.gecucdescription.GModuleConfiguration;

/**
 * Factory for creating {@link ARInitValueProvider} instances
 */
public interface ARInitValueProviderFactory {

	/**
	 * Create an {@link ARInitValueProvider} with no context defined
	 * @return the instance
	 */
	ARInitValueProvider createARInitValueProvider();

	/**
	 * Create an {@link ARInitValueProvider} with a defined container as context
	 * @param container used as context to define an instance
	 * @return the instance
	 */
	ARInitValueProvider createARInitValueProvider(GContainer container);

	/**
	 * Create an {@link ARInitValueProvider} with the given module configuration as context
	 * @param moduleConfiguration
	 * @return the instance
	 */
	ARInitValueProvider createARInitValueProvider(GModuleConfiguration moduleConfiguration);

	/**
	 * Create an {@link ARInitValueProvider} with the given module configuration and corresponding container as context
	 * @param moduleConfiguration
	 * @param container
	 * @return the instance
	 */
	ARInitValueProvider createARInitValueProvider(GModuleConfiguration moduleConfiguration, GContainer container);
}
