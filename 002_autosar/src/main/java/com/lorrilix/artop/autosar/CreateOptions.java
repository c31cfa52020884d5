package com.lorrilix.artop.autosar;

import com.lorrilix.artop.autosar.ecuc.ARInitValueProvider;
import com.lorrilix.artop.autosar.ecuc.ARUserDefinedValueProvider;

import gautosar.ggenericstructure.ginfrastructure.GIdentifiable;

/**
 * T is the concrete subclass, so setters return it for chaining. Each cast to T assumes the
 * subclass declares itself as T. By default values and sub containers are created and no
 * user-defined providers are set.
 */
public abstract class CreateOptions<V extends GIdentifiable, T extends CreateOptions<V, ?>> {
	
	/**
	 * initialize all config params and references with default values.
	 */
	private boolean withValues = true;
	
	/**
	 * initialize all sub containers.
	 */
	private boolean withSubContainer = true;

	/**
	 * initialization handlers
	 */
	private ARUserDefinedValueProvider[] userDefinedValueProviders = new ARUserDefinedValueProvider[0];

	protected String shortName;

	@SuppressWarnings("unchecked")
	public T setShortName(String shortName) {
		this.shortName = shortName;
		return (T) this;
	}

	public String getShortName() {
		return shortName;
	}
	/**
	 * @return if this value is true, config references and parameters are initialized with default values.
	 */
	public boolean isWithValues() {
		return withValues;
	}

	/**
	 * @param withValues if this value is true, config references and parameters are initialized with default values.
	 */
	@SuppressWarnings("unchecked")
	public T setWithValues(boolean withValues) {
		this.withValues = withValues;
		return (T) this;
	}

	/**
	 * @return if this value is true, sub containers are created as well.
	 */
	public boolean isWithSubContainer() {
		return withSubContainer;
	}

	/**
	 * @param withSubContainer if this value is true, sub containers are created as well.
	 */
	@SuppressWarnings("unchecked")
	public T setWithSubContainer(boolean withSubContainer) {
		this.withSubContainer = withSubContainer;
		return (T) this;
	}
	
	/**
	 * @return handlers for custom initialization
	 */
	public ARUserDefinedValueProvider[] getUserDefinedValueProviders() {
		return userDefinedValueProviders;
	}

	/**
	 * @param userDefinedValueProviders handlers for custom init values
	 */
	@SuppressWarnings("unchecked")
	public T setUserDefinedValueProviders(ARUserDefinedValueProvider ... userDefinedValueProviders) {
		// The array is stored as given, without copying. Called with no arguments it stores an
		// empty array; an explicit null array is stored as null.
		this.userDefinedValueProviders = userDefinedValueProviders;
		return (T) this;
	}

	public abstract ARInitValueProvider createInitValueProvider(ARModel model, V object);	
}
