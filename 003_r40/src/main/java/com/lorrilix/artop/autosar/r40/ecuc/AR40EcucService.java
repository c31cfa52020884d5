/*
 * Base ECUC service for the 4.0 model that hands out a lazily created value-collection helper and
 * a fresh init-value-provider factory, both bound to the model given at construction. In each of
 * them the lookup of preconfigured values is replaced by one that logs a warning and returns an
 * empty list, so callers see no preconfigured configurations.
 */
package com.lorrilix.artop.autosar.r40.ecuc;

import autosar40.bswmodule.bswimplementation.BswImplementation;
import autosar40.ecucdescription.EcucModuleConfigurationValues;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ARServiceFactory;
import com.lorrilix.artop.autosar.ecuc.AREcucService;
import com.lorrilix.artop.autosar.ecuc.AREcucValueCollectionUtil;
import com.lorrilix.artop.autosar.ecuc.ARInitValueProvider;
import com.lorrilix.artop.autosar.ecuc.ARInitValueProviderFactory;

import gautosar.gecucdescription.GModuleConfiguration;

import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

public abstract class AR40EcucService implements AREcucService {

	private static Logger logger = Logger.getLogger("com.lorrilix.artop.autosar.r40"); //$NON-NLS-1$

	private static final String CANNOT_EVALUATE_PRECONFIGURED_VALUES = "Cannot evaluate preconfigured values. " + "Make sure that one of the AUTOSAR specific plug-ins is loaded."; //$NON-NLS-1$ //$NON-NLS-2$

	protected final ARModel model;

	protected ARServiceFactory serviceFactory;

	private AREcucValueCollectionUtil ecucValueCollectionUtil;

	public AR40EcucService(ARModel model, ARServiceFactory arServiceFactory) {
		this.model = model;
		this.serviceFactory = arServiceFactory;
	}

	/**
	 * Created on the first call and reused afterwards; synchronized so concurrent first calls
	 * share one instance, whose constructor registers it with the model's cache manager.
	 */
	public synchronized AREcucValueCollectionUtil getEcucValueCollectionUtil() {
		if (ecucValueCollectionUtil == null) {
			ecucValueCollectionUtil = new AR40EcucValueCollectionUtil(model, serviceFactory) {
				@Override
				protected List<? extends GModuleConfiguration> getPreconfiguredConfigurations(BswImplementation bswImplementation) {
					logger.warning(CANNOT_EVALUATE_PRECONFIGURED_VALUES);
					return Collections.emptyList();
				}
			};
		}
		return ecucValueCollectionUtil;
	}

	/**
	 * Unlike the helper above, each call builds a new factory, and every provider it creates is
	 * bound to this service's model.
	 */
	public synchronized ARInitValueProviderFactory getInitValueProviderFactory() {
		return new AR40InitValueProviderFactory() {
			public ARInitValueProvider createARInitValueProvider() {
				return new AR40InitValueProvider(AR40EcucService.this.model) {
					@Override
					protected List<EcucModuleConfigurationValues> getPreconfiguredConfigurationValues() {
						logger.warning(CANNOT_EVALUATE_PRECONFIGURED_VALUES);
						return Collections.emptyList();
					}
				};
			}
		};
	}

}
