package com.lorrilix.artop.autosar.cache;

import com.lorrilix.artop.autosar.ModelObjects;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;

/**
 * Runtime ARModel cache
 * <p>
 * An runtime ARModel may establish different ARCaches. These ARCaches help to speed up
 * frequently used computations. The ARCaches needs to be registered with the ARCacheManager of
 * the underlying ARModel.
 * {@link ARCacheManager#registerARCache(ARCache)}
 * <p>
 * The {@link ARCacheManager} manages the different ARCaches of a ARModel. The ARCacheManager
 * informs every registered and active ARCache about model changes. These
 * changes needs to be handled be the ARCaches inside their respective methods.
 * {@link #setupCache(EObject)} is called at startup and indicates the
 * objects contained in the ARModel to be stored inside the ARCaches. During runtime every
 * change to the ARModel is notified by the different methods defined in this interface. The
 * ARCaches must then update their state.
 *
 * @see ARCacheManager
 *
 */
public interface ARCache {

	/**
	 * Store the active flag, which indicates if the ARCache is active.
	 *
	 * @param active
	 *            Active flag of the ARCache.
	 */
	public void setActive(boolean active);

	/**
	 * Check if the ARCache is active.
	 *
	 * @return The active flag
	 */
	public boolean isActive();

	/**
	 * Checks whether the {@link ARCache} is enabled.
	 *
	 * @return <code>true</code> if the ARCahe is enabled, otherwise it returns <code>false</code>.
	 */
	public boolean isEnabled();

	/**
	 * Creates the internal data structures of this ARCache for the given {@link EObject}.
	 *
	 * @param object
	 *            {@link EObject} for which internal data structures have to be created.
	 */
	public void setupCache(EObject object);

	/**
	 * Finishes the initialization of the ARCache. Is called after setupCache() after all roots were
	 * processed.
	 */
	public void setupCacheFinsihed();

	/**
	 * Removes {@link ModelObjects} from the ARCache.
	 *
	 * @param modelObjects
	 *            {@link ModelObjects} which have to be removed from the ARCache.
	 */
	public void removeObjects(ModelObjects modelObjects);

	/**
	 * Adds {@link ModelObjects} to the ARCache.
	 *
	 * @param modelObjects
	 *            {@link ModelObjects} which have to be added to the ARCache.
	 */
	public void addObjects(ModelObjects modelObjects);

	/**
	 * Informs the ARCache about an update of an attribute or reference inside the ARModel.
	 *
	 * @param notification
	 *            {@link Notification} which was fired by the modified object.
	 */
	public void objectChanged(Notification notification);

	/**
	 * Returns the {@link ARCacheStatistics} object of the ARCache to be inspected later.
	 *
	 * @return The {@link ARCacheStatistics} associated to the ARCache.
	 */
	public ARCacheStatistics getCacheStatistics();

	/**
	 * Notify the ARCache that it will be used for caching.
	 */
	public void startCaching();

	/**
	 * Notify the ARCache that it will not be used anymore.
	 */
	public void stopCaching();

	/**
	 * Creates a readable version of the ARCache content for debug purposes.
	 *
	 * @return Readable version of the content of this ARCache.
	 */
	public String dumpCacheContent();
}
