package com.lorrilix.artop.autosar;

import gautosar.ggenericstructure.ginfrastructure.GAUTOSAR;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.emf.ecore.EObject;

/**
 * The default search engine which browses the whole AUTOSAR model recursively
 * (only on {@link ARPackage} for an AUTOSAR object) to select objects according
 * to the given {@link QueryHandler}.
 * 
 */
public class ARDefaultSearchEngine implements ARSearchEngine {

	private static final Logger logger = Logger.getLogger(ARDefaultSearchEngine.class.getName());

	private final ObjectHandler objectHandler;

	public ARDefaultSearchEngine() {
		this(new DefaultObjectHandler());
	}

	/**
	 * @param objectHandler
	 *            the handler to be called before any query action
	 */
	@Deprecated
	public ARDefaultSearchEngine(ObjectHandler objectHandler) {
		this.objectHandler = objectHandler;
	}

	@Override
	public <T extends EObject> List<T> getObjects(ModelObjects modelObjects, QueryHandler queryHandler) {

		@SuppressWarnings("unchecked")
		List<T> objects = (List<T>) modelObjects.getObjects();

		// The depth from the query handler limits the recursion, and every level adds its matches
		// to this one result list.
		return getObjects(objects, queryHandler, queryHandler.getDepth(), new ArrayList<T>());
	}

	protected <T extends EObject> List<T> getObjects(List<T> objects, QueryHandler queryHandler, int depth, List<T> result) {
		for (T object : objects) {
			getObjects(object, queryHandler, depth, result);
		}
		return result;
	}

	/**
	 * Browses recursively inside a given model object to get all model objects which are accepted
	 * and selected by the given query handler.
	 * 
	 * @param object
	 *            the model object to browse recursively.
	 * @param queryHandler
	 *            the handler to determine which model objects to find.
	 * @param depths
	 *            Tells how many levels will be searched from the given object
	 * @return all model objects found within the given model object hierarchy.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends EObject> List<T> getObjects(T object, QueryHandler queryHandler, int depths, List<T> result) {
		// An object that is not accepted, or that the object handler skips, is neither selected
		// nor descended into, so its whole subtree is left out. Once isStop() turns true, every
		// remaining object is passed over.
		if (!queryHandler.isStop() && queryHandler.accept(object) && !objectHandler.skipObject(object)) {
			try {
				if (queryHandler.select(object)) {
					result.add(object);
				}
				// At depth 0 the object itself can still be selected, but its children are not
				// visited.
				if (depths > 0) {
					// For an AUTOSAR root only its AR packages are browsed, not its other
					// contents.
					if (object instanceof GAUTOSAR) {
						List<T> newObjects = (List<T>) ((GAUTOSAR) object).gGetArPackages();
						getObjects(newObjects, queryHandler, depths - 1, result);
					} else {
						List<T> newObjects = (List<T>) object.eContents();
						getObjects(newObjects, queryHandler, depths - 1, result);
					}
				}
			} catch (Throwable e) {
				// Here errors are logged at FINE level instead of thrown. Objects already added
				// stay in the result, and the search goes on with the next sibling.
				if (!isTolerant()) {
					throw new ARException("Error querying the model object: " + ARUtil.getPath(object), e);
				} else {
					String msg = "Error querying the model object: " + ARUtil.getPath(object);
					logger.log(Level.FINE, msg, e);
				}
			}
		}

		return result;
	}

	/**
	 * @return <code>true</code> if errors while querying are logged instead of thrown.
	 */
	protected boolean isTolerant() {
		return true;
	}

}
