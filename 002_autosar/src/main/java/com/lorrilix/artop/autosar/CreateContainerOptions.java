package com.lorrilix.artop.autosar;

import com.lorrilix.artop.autosar.ecuc.ARInitValueProvider;

import gautosar.gecucdescription.GContainer;
import gautosar.gecucdescription.GModuleConfiguration;
import gautosar.gecucparameterdef.GContainerDef;

/**
 * Options for the operations that create a {@link GContainer}.
 */
public class CreateContainerOptions extends CreateOptions<GContainer, CreateContainerOptions> {
	private final GContainerDef containerDef;
	private GModuleConfiguration moduleConfiguration = null;

	/**
	 * @param containerDef The {@link GContainerDef}
	 */
	public CreateContainerOptions(GContainerDef containerDef) {
		// The definition's short name becomes the default name of the new container. A null
		// containerDef throws here.
		this.containerDef = containerDef;
		setShortName(containerDef.gGetShortName());
	}

	/**
	 * @param parentContainer Parent container whose definition holds the child container definition
	 * @param childContainerDefName Name of a {@link GContainerDef}
	 */
	public CreateContainerOptions(GContainer parentContainer, String childContainerDefName) {
		// The definition is looked up under the parent container. The module configuration is then
		// taken from the parent and kept as search scope; it can only be set after this() returns.
		this(ARUtil.getContainerDef(parentContainer, childContainerDefName));
		moduleConfiguration = ARUtil.getModuleConfiguration(parentContainer);
	}

	/**
	 * @param moduleConfiguration Scope for searching {@link GContainerDef} by name
	 * @param childContainerDefName Name of a {@link GContainerDef}
	 */
	public CreateContainerOptions(GModuleConfiguration moduleConfiguration, String childContainerDefName) {
		// The same module configuration serves both to find the definition and as the scope kept
		// for init values.
		this(ARUtil.getContainerDef(moduleConfiguration, childContainerDefName));
		this.moduleConfiguration = moduleConfiguration;
	}

	/**
	 * Get the {@link GContainerDef}
	 * @return GContainerDef
	 */
	public GContainerDef getContainerDef() {
		return containerDef;
	}

	/**
	 * Scope for searching {@link #getContainerDef() } by name
	 * @return GModuleConfiguration
	 */
	public GModuleConfiguration getModuleConfiguration() {
		return moduleConfiguration;
	}
	
	/**
	 * Set scope for searching {@link #getContainerDef() } by name
	 * @param moduleConfiguration
	 * @return CreateContainerOptions
	 */
	public CreateContainerOptions setModuleConfiguration(GModuleConfiguration moduleConfiguration) {
		this.moduleConfiguration = moduleConfiguration;
		return this;
	}
	
	/**
	 * @see com.lorrilix.artop.autosar.CreateOptions#createInitValueProvider(com.lorrilix.artop.autosar.ARModel, gautosar.ggenericstructure.ginfrastructure.GIdentifiable)
	 */
	@Override
	public ARInitValueProvider createInitValueProvider(ARModel model, GContainer container) {
		// moduleConfiguration stays null when the single-definition constructor was used and no
		// setter was called. It is passed on unchanged.
		return model
			.getServiceFactory()
			.getEcucService()
			.getInitValueProviderFactory()
			.createARInitValueProvider(moduleConfiguration, container);
	}

}
