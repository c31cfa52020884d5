package com.lorrilix.artop.autosar.system;

import com.lorrilix.artop.autosar.SemanticObject;

import java.util.Collection;
import java.util.List;

/**
 * Gives access to the System of one category and the software composition chain below it. Each
 * level is read from the level above it.
 */
public interface ARSystemService {

	/**
	 * Category values a System can carry. An implementation is built with one of them, and
	 * getSystem returns only a System whose category equals it exactly.
	 */
	public static final String SYSTEM_CONSTRAINTS = "SYSTEM_CONSTRAINTS"; //$NON-NLS-1$

	public static final String SYSTEM_DESCRIPTION = "SYSTEM_DESCRIPTION"; //$NON-NLS-1$

	public static final String SYSTEM_EXTRACT = "SYSTEM_EXTRACT"; //$NON-NLS-1$

	public static final String ECU_EXTRACT = "ECU_EXTRACT"; //$NON-NLS-1$
	
	public static final String ABSTRACT_SYSTEM_DESCRIPTION = "ABSTRACT_SYSTEM_DESCRIPTION"; //$NON-NLS-1$
	
	public static final String ECU_SYSTEM_DESCRIPTION = "ECU_SYSTEM_DESCRIPTION"; //$NON-NLS-1$

	/**
	 * Returns the system object (system description or system extract or none).
	 * @return The system with the category of this service, or null if there is none.
	 */
	public SemanticObject getSystem();

	/**
	 * @return the root software composition prototypes as returned by system:system:RootSoftwareCompositions
	 */
	public List<SemanticObject> getRootSwCompositionPrototypes();

	/**
	 * @return the software composition types as returned by system:system:RootSoftwareCompositions:SoftwareComposition
	 */
	public List<SemanticObject> getCompositionSwComponentTypes();

	/**
	 * @return the software component prototypes as returned by
	 *         system:system:RootSoftwareCompositions:SoftwareComposition:Components
	 */
	public List<SemanticObject> getSwComponentPrototypes();
	
	/**
	 * @return the software component types as returned by
	 *         system:system:RootSoftwareCompositions:SoftwareComposition:Components:Type
	 */
	public Collection<SemanticObject> getSwComponentTypes();
}
