package com.lorrilix.artop.autosar;

import gautosar.gecucdescription.GInstanceReferenceValue;
import gautosar.ggenericstructure.ginfrastructure.GARObject;

/**
 * The ObjectValue for an instance reference value.
 * 
 * @param <D> Type for {@link GInstanceReferenceValue}
 * @param <V> Type for the target
 */
public abstract class InstanceReferenceValue<D extends GInstanceReferenceValue, V extends GARObject> extends ConfigReferenceObjectValue<D, V> {

	public InstanceReferenceValue(D data) {
		super(data);
	}

	@SuppressWarnings("unchecked")
	@Override
	public D getData() {
		// Only narrows the declared return type to D.
		return (D) data;
	}
	
	/**
	 * @return {@link GARObject} or <code>null</code>.
	 */
	public abstract <T extends GARObject> T getTarget();

	/**
	 * @return the context or <code>null</code>.
	 */
	public abstract <T> T getContext();

	@Override
	public boolean isProxy() {
		// A missing target counts as not a proxy. Otherwise the target's eIsProxy decides.
		boolean result = false;
		GARObject value = getTarget();
		if (value != null) {
			result = value.eIsProxy();
		}
		return result;
	}
	
}
