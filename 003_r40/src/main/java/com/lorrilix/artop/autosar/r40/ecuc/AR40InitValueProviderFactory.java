/*
 * Creates init value providers by taking a fresh provider from the abstract no-argument
 * createARInitValueProvider and then setting its container, its module configuration, or both,
 * through chained setters.
 */
package com.lorrilix.artop.autosar.r40.ecuc;

import com.lorrilix.artop.autosar.ecuc.ARInitValueProvider;
import com.lorrilix.artop.autosar.ecuc.ARInitValueProviderFactory;

import gautosar.gecucdescription.GContainer;
import gautosar.gecucdescription.GModuleConfiguration;

public abstract class AR40InitValueProviderFactory implements ARInitValueProviderFactory {

	public ARInitValueProvider createARInitValueProvider(GContainer container) {
		return createARInitValueProvider().setContainer(container);
	}

	public ARInitValueProvider createARInitValueProvider(GModuleConfiguration moduleConfiguration) {
		return createARInitValueProvider().setModuleConfiguration(moduleConfiguration);
	}

	/**
	 * The module configuration is set before the container.
	 */
	public ARInitValueProvider createARInitValueProvider(GModuleConfiguration moduleConfiguration, GContainer container) {
		return createARInitValueProvider().setModuleConfiguration(moduleConfiguration).setContainer(container);
	}
}
