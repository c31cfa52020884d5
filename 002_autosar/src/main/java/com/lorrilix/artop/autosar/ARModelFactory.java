package com.lorrilix.artop.autosar;

import org.eclipse.core.resources.IProject;

/**
 * Defines a factory to create a {@link ARModel} for a specific AUTOSAR release.
 * 
 */
public interface ARModelFactory {

	/**
	 * Creates an artefact that will drive the {@link ARModel}.
	 * 
	 * @param project
	 *            {@link IProject} in where AUTOSAR files are included.
	 * @return the {@link ARModelDriver} driving the {@link ARModel}.
	 */
	ARModelDriver createARModelDriver(IProject project);

}
