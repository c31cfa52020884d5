package com.lorrilix.artop.autosar;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * A search engine implementation which can efficiently query a model using a
 * defined query handler.
 */
public interface ARSearchEngine {

	/**
	 * Search all model object specified using a query handler that is
	 * administrating the search.
	 * 
	 * @param modelObjects
	 * @param queryHandler
	 * @return the found objects
	 */
	public <T extends EObject> List<T> getObjects(ModelObjects modelObjects, QueryHandler queryHandler);

	/** Interface to visit an {@link EObject}. */
	@Deprecated
	public interface ObjectHandler {

		/**
		 * Indicates if an object must be skipped.
		 * 
		 * @param object
		 * @return true if the object must be skipped
		 */
		boolean skipObject(EObject object);
	}

	/** Handler that skips no object. */
	@Deprecated
	public static class DefaultObjectHandler implements ObjectHandler {

		@Override
		public boolean skipObject(EObject o) {
			// Never skips, so every visited object is considered.
			return false;
		}
	}

}
