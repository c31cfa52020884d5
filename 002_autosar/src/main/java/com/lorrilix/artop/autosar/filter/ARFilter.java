package com.lorrilix.artop.autosar.filter;

import org.eclipse.emf.ecore.EObject;

/**
 * Interface providing methods to declare if particular {@link EObject} is accepted by AUTOSAR filters. All AUTOSAR
 * filters must extend this interface.
 */
public interface ARFilter {

	/**
	 * Decides if particular {@link EObject} is accepted by filters.
	 *
	 * @param object
	 *                 object to check, if it is accepted
	 * @return <code>true</code> if object is accepted, <code>false</code> otherwise.
	 */
	boolean accept(EObject object);

	/**
	 * Returns a logical AND whose operands are this filter and <code>otherFilters</code>.
	 *
	 * @param otherFilters
	 *                 filters (must not be <code>null</code>)
	 * @return a filter that performs a logical AND
	 */
	ARFilter and(ARFilter... otherFilters);

	/**
	 * Returns a logical OR whose operands are this filter and <code>otherFilters</code>.
	 *
	 * @param otherFilters
	 *                 filters (must not be <code>null</code>)
	 * @return a filter that performs a logical OR
	 */
	ARFilter or(ARFilter... otherFilters);
}
