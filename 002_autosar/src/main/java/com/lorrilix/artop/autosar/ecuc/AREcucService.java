package com.lorrilix.artop.autosar.ecuc;

/**
 * Interface defining all program-oriented operations for the ECUC content of an AR model element
 * 
 */
public interface AREcucService {

	/**
	 * @return factory to create {@link ARInitValueProvider} instances
	 */
	ARInitValueProviderFactory getInitValueProviderFactory();

	/**
	 * @return utilities for {@link GIdentifiable.Aggregation.EcucValueCollection}
	 */
	AREcucValueCollectionUtil getEcucValueCollectionUtil();
}
