/*
 * Init value provider bound to one ECUC container whose lookup falls through a fixed priority:
 * preconfigured, then user defined providers, then recommended, then default. Because the
 * preconfigured, recommended and default lookups all return null here, results come only from the
 * registered user defined providers, queried in array order. The setters return this so calls can
 * be chained. The container should be set before value lookups, because it is passed to every
 * provider.
 */
package com.lorrilix.artop.autosar.ecuc;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ARUtil;

import gautosar.gecucdescription.GContainer;
import gautosar.gecucdescription.GModuleConfiguration;

/**
 * Default {@link ARInitValueProvider}: provides no preconfigured, recommended or default values itself; user defined
 * values are taken from the registered {@link ARUserDefinedValueProvider}s.
 */
public class ARDefaultInitValueProvider implements ARInitValueProvider {

	protected ARModel model;
	/**
	 * Starts as an empty array rather than null, so lookups made before any providers are
	 * registered simply find nothing.
	 */
	protected ARUserDefinedValueProvider[] userDefinedValueProviders = new ARUserDefinedValueProvider[0];
	protected GContainer ecucContainerValue;
	private GModuleConfiguration moduleConfiguration;

	public ARDefaultInitValueProvider(ARModel model) {
		this.model = model;
	}

	@Override
	public ARInitValueProvider setContainer(GContainer container) {
		this.ecucContainerValue = container;
		return this;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends GContainer> T getContainer() {
		return (T) ecucContainerValue;
	}

	@Override
	public ARInitValueProvider setUserDefinedValueProviders(ARUserDefinedValueProvider... userDefinedValueProviders) {
		// Stores the given array as is. Passing null would make the later for-each loop in
		// getUserDefinedValueWrapper throw a NullPointerException.
		this.userDefinedValueProviders = userDefinedValueProviders;
		return this;
	}

	@Override
	public ARUserDefinedValueProvider[] getUserDefinedValueProviders() {
		return userDefinedValueProviders;
	}

	@Override
	public ARDefaultInitValueProvider setModuleConfiguration(GModuleConfiguration moduleConfiguration) {
		this.moduleConfiguration = moduleConfiguration;
		return this;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends GModuleConfiguration> T getModuleConfiguration() {
		// The configuration is derived from the container only if none was set, and the derived
		// one is cached, so later container changes do not update it.
		if (moduleConfiguration == null) {
			moduleConfiguration = ARUtil.getModuleConfiguration(ecucContainerValue);
		}

		return (T) moduleConfiguration;
	}

	@Override
	public <T> T getBestInitValue(String parameterName) {
		T result = getPreconfiguredValue(parameterName);
		// A user defined wrapper wins even when it wraps null, because the check is on the wrapper
		// and not its value. Recommended and default values are tried only when no provider
		// answers.
		if (result == null) {
			UserDefinedValue resultWrapper = getUserDefinedValueWrapper(parameterName);
			if (resultWrapper != null) {
				result = resultWrapper.getValue();
			} else {
				result = getRecommendedValue(parameterName);
				if (result == null) {
					result = getDefaultValue(parameterName);
				}
			}
		}
		return result;
	}

	@Override
	public <T> boolean isValueAllowed(String parameterName, T value) {
		T preconfiguredValue = getPreconfiguredValue(parameterName);
		// With no preconfigured value every value is allowed. Otherwise only a value equal to the
		// preconfigured one passes, using the preconfigured value's equals.
		return preconfiguredValue != null ? preconfiguredValue.equals(value) : true;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getPreconfiguredValue(String parameterName) {
		// TODO: preconfigured-ref: individual variant / parameter ECUC
		return null;
	}

	@Override
	public <T> T getRecommendedValue(String parameterName) {
		// TODO: recommended-ref
		return null;
	}

	@Override
	public <T> T getDefaultValue(String parameterName) {
		// TODO: default-ref
		return null;
	}

	@Override
	@Deprecated
	public <T> T getUserDefinedValue(String parameterName) {
		T result = null;
		UserDefinedValue tmpResult = getUserDefinedValueWrapper(parameterName);
		if (tmpResult != null) {
			result = tmpResult.getValue();
		}
		return result;
	}

	@Override
	public UserDefinedValue getUserDefinedValueWrapper(String parameterName) {
		UserDefinedValue result = null;
		// The first provider returning a non-null wrapper wins, and later providers are not asked.
		// With an empty array the result is null.
		for (ARUserDefinedValueProvider provider : userDefinedValueProviders) {
			result = provider.getUserDefinedValue(ecucContainerValue, parameterName);
			if (result != null) {
				break;
			}
		}
		return result;
	}
}
