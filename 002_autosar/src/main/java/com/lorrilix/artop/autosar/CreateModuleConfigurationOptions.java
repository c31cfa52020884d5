/*
 * Options for creating a module configuration. The module definition is fixed at construction and
 * also supplies the default short name, and a BSW implementation can optionally be set in a fluent
 * style. The init value provider comes from the model's ECUC service for the created
 * configuration.
 */
package com.lorrilix.artop.autosar;

import com.lorrilix.artop.autosar.ecuc.ARInitValueProvider;

import gautosar.gcommonstructure.gimplementation.GImplementation;
import gautosar.gecucdescription.GModuleConfiguration;
import gautosar.gecucparameterdef.GModuleDef;

public class CreateModuleConfigurationOptions extends CreateOptions<GModuleConfiguration, CreateModuleConfigurationOptions> {
	private final GModuleDef definition;
	private GImplementation bswImplementation = null;

	/**
	 * The definition must not be null, because its short name is read at once; setShortName can
	 * replace that name afterwards.
	 */
	public CreateModuleConfigurationOptions(GModuleDef definition) {
		this.definition = definition;
		setShortName(definition.gGetShortName());
	}

	public GModuleDef getDefinition() {
		return definition;
	}
	
	public GImplementation getBswImplementation() {
		return bswImplementation;
	}
	
	public CreateModuleConfigurationOptions setBswImplementation(GImplementation bswImplementation) {
		this.bswImplementation = bswImplementation;
		return this;
	}

	@Override
	public ARInitValueProvider createInitValueProvider(ARModel model, GModuleConfiguration moduleConfiguration) {
		return model
			.getServiceFactory()
			.getEcucService()
			.getInitValueProviderFactory()
			.createARInitValueProvider(moduleConfiguration);
	}


}
