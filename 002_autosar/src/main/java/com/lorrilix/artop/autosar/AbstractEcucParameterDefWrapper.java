/*
 * Holds the configuration parameter definition that subclasses wrap, and builds their shared "not
 * supported" message.
 */
package com.lorrilix.artop.autosar;

import gautosar.gecucparameterdef.GConfigParameter;

import org.eclipse.emf.ecore.EObject;

/**
 * Base class for all implementations of {@link EcucParameterDefWrapper}.
 */
public abstract class AbstractEcucParameterDefWrapper implements EcucParameterDefWrapper {
	protected final GConfigParameter parameterDefinition;
	
	protected AbstractEcucParameterDefWrapper(GConfigParameter parameterDefinition) {
		super();
		this.parameterDefinition = parameterDefinition;
	}
	
	/**
	 * The message names the definition by its path including its resource, and casts it to EObject
	 * to do so.
	 */
	protected String getMessage() {
		return String.format("Type not supported currently: %s", ARUtil.getPathWithResource((EObject) parameterDefinition));
	}
}
