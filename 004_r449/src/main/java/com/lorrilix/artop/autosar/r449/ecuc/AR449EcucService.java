/*
 * ECUC service that swaps r449 helpers into AR40EcucService. Both getters are synchronized on the
 * service and create their object at most once. One is the value-collection utility, built from
 * the model and the service factory. The other is an init-value provider factory whose
 * createARInitValueProvider returns a new AR449InitValueProvider for this service's model on every
 * call.
 */
package com.lorrilix.artop.autosar.r449.ecuc;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ARServiceFactory;
import com.lorrilix.artop.autosar.ecuc.AREcucValueCollectionUtil;
import com.lorrilix.artop.autosar.ecuc.ARInitValueProvider;
import com.lorrilix.artop.autosar.ecuc.ARInitValueProviderFactory;
import com.lorrilix.artop.autosar.r40.ecuc.AR40EcucService;
import com.lorrilix.artop.autosar.r40.ecuc.AR40InitValueProviderFactory;

/**
 * ECUC service for the r449 AUTOSAR model.
 * 
 */
public class AR449EcucService extends AR40EcucService {

	/**
	 * Created on the first getEcucValueCollectionUtil call and reused afterwards.
	 */
	private AR449EcucValueCollectionUtil ecucValueCollectionUtil;

	/**
	 * Lazy initialized
	 */
	private ARInitValueProviderFactory initValueProviderFactory;

	AR449EcucService(ARModel model, ARServiceFactory arServiceFactory) {
		super(model, arServiceFactory);
	}

	@Override
	public synchronized AREcucValueCollectionUtil getEcucValueCollectionUtil() {
		if (ecucValueCollectionUtil == null) {
			ecucValueCollectionUtil = new AR449EcucValueCollectionUtil(model, serviceFactory);
		}
		return ecucValueCollectionUtil;
	}

	@Override
	public synchronized ARInitValueProviderFactory getInitValueProviderFactory() {
		if (initValueProviderFactory == null) {
			initValueProviderFactory = new AR40InitValueProviderFactory() {
				@Override
				public ARInitValueProvider createARInitValueProvider() {
					// The qualified this reaches the enclosing service's model from inside the
					// anonymous factory.
					return new AR449InitValueProvider(AR449EcucService.this.model);
				}

			};
		}
		return initValueProviderFactory;
	}
}
