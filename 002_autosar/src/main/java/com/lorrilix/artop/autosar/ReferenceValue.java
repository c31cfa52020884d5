/*
 * Base for configuration reference values: getValue and isProxy throw ARException unless a
 * subclass overrides them, and getData casts the inherited data field to D.
 */
package com.lorrilix.artop.autosar;

import gautosar.gecucdescription.GReferenceValue;
import gautosar.ggenericstructure.ginfrastructure.GIdentifiable;
import gautosar.ggenericstructure.ginfrastructure.GReferrable;

public abstract class ReferenceValue<D extends GReferenceValue, V extends GIdentifiable> extends
		ConfigReferenceObjectValue<D, V> {

	public ReferenceValue(D dataEObject) {
		super(dataEObject);
	}

	@Override
	public V getValue() {
		throw new ARException("This method must be overriden by subclasses.");
	}

	@SuppressWarnings("unchecked")
	public <G extends GReferrable> G getReferrableValue() {
		return (G) getValue();
	}

	@Override
	public boolean isProxy() {
		// To be overriden by sub classes
		throw new ARException("This method must be overriden by subclasses.");
	}

	@SuppressWarnings("unchecked")
	@Override
	public D getData() {
		return (D) data;
	}
}
