package com.lorrilix.artop.autosar.ecuc;

import gautosar.gecucdescription.GContainer;
import gautosar.gecucdescription.GModuleConfiguration;

/**
 * Interface providing access for all Initialization Values within an ECU Configuration, such as
 * defaut, preconfigured, or recommended values.
 * 
 */
public interface ARInitValueProvider {

	/**
	 * Checks if given <b>value</b> is allowed for the desired parameter <b>parameterName</b>. Implementations must take
	 * care of the fact, that in case no artoplib specific restriction is found {@code true} must be returned.
	 * 
	 * @param <T> Type of the configuration parameter to check value for
	 * @param parameterName configuration parameter name
	 * @param value value to check
	 * @return {@code true} if the given value is allowed for the configuration parameter
	 */
	<T> boolean isValueAllowed(String parameterName, T value);

	/**
	 * Returns the best fitting initialization value for parameter defined by <b>parameterName</b>. Note that for the smallest increment of 
	 * degeneration the priority chain will start from predefined value sets passing through user defined values, 
	 * recommendations up to the default of the ECU Configuration Parameter. So in principle this method
	 * always returns a non-null value if the hierarchically higher initializing values are available. In case no
	 * initialization is available <b>null</b> is returned.
	 * 
	 * @param <T> Type of the configuration parameter to return initial value for
	 * @param parameterName configuration parameter name
	 * @return defined initial value for parameter as defined by <b>parameterName</b> following the priority in order predefined value, user
	 *         defined value, recommended value, default value, or null.
	 */
	<T> T getBestInitValue(String parameterName);

	/**
	 * Returns predefined value for parameter defined by <b>parameterName</b>.
	 * 
	 * @param <T> Type of the configuration parameter to return predefined value for
	 * @param parameterName configuration parameter name
	 * @return defined predefined value for parameter as defined by <b>parameterName</b> or null if not available
	 */
	<T> T getPreconfiguredValue(String parameterName);

	/**
	 * Returns recommended value for parameter defined by <b>parameterName</b>.
	 * 
	 * @param <T> Type of the configuration parameter to return recommended value for
	 * @param parameterName configuration parameter name
	 * @return defined recommended value for parameter as defined by <b>parameterName</b> or null if not available
	 */
	<T> T getRecommendedValue(String parameterName);

	/**
	 * Returns default value for parameter defined by <b>parameterName</b>.
	 * 
	 * @param <T> Type of the configuration parameter to return default value for
	 * @param parameterName configuration parameter name
	 * @return defined default value for parameter as defined by <b>parameterName</b> or null if not available
	 */
	<T> T getDefaultValue(String parameterName);

	/**
	 * Method is marked deprecated, since it is an discouraged way to fullfill the given use-cases. A better way to achieve
	 * the same is by using {@link ARUserDefinedValueProvider#getUserDefinedValue(GContainer,String)}.
	 * 
	 * Returns user defined value for parameter defined by <b>parameterName</b>.
	 * 
	 * @param <T> Type of the configuration parameter to return user defined value for
	 * @param parameterName configuration parameter name
	 * @return defined user defined value for parameter as defined by <b>parameterName</b> or null if not available
	 */
	@Deprecated
	<T> T getUserDefinedValue(String parameterName);


	/**
	 * Returns the value from user defined providers for the given <b>parameterName</b>
	 * 
	 * @param parameterName
	 * 
	 * @return the user defined value, or null if no provider supplies one
	 */
	UserDefinedValue getUserDefinedValueWrapper(String parameterName);

	/**
	 * Set the user defined value providers.
	 * 
	 * @param userdefinedValueProviders
	 *            an array of providers
	 * @return itself
	 */
	ARInitValueProvider setUserDefinedValueProviders(ARUserDefinedValueProvider... userdefinedValueProviders);

	/**
	 * Get the user defined value providers.
	 * 
	 * @return an array ofproviders
	 */
	ARUserDefinedValueProvider[] getUserDefinedValueProviders();

	/**
	 * Set the container for this provider.
	 * 
	 * @param container
	 *            the container of this provider
	 * @return itself
	 */
	ARInitValueProvider setContainer(GContainer container);

	/**
	 * Get the container set for this provider.
	 * 
	 * @param <T>
	 *            the Type of the container
	 * @return the container
	 */
	<T extends GContainer> T getContainer();

	/**
	 * Set the module configuration for this provider.
	 * 
	 * @param moduleConfiguration
	 *            the moduleconfiguration which will be used to initialize this provider
	 * @return itself
	 */
	ARInitValueProvider setModuleConfiguration(GModuleConfiguration moduleConfiguration);

	/**
	 * Get the module configuration set for this provider.
	 * 
	 * @param <T>
	 *            the Type of the module configuration
	 * 
	 * @return the module configuration
	 */
	<T extends GModuleConfiguration> T getModuleConfiguration();

}
