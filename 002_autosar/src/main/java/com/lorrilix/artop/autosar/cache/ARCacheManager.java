package com.lorrilix.artop.autosar.cache;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ModelObjects;
import com.lorrilix.artop.autosar.PassThroughQueryHandler;
import com.lorrilix.artop.autosar.internal.ARResourceSetListenerAdapter;
import com.lorrilix.libraries.util.io.FileUtil;

import gautosar.ggenericstructure.ginfrastructure.GARObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.ResourceSetChangeEvent;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.sphinx.emf.model.IModelDescriptor;
import org.eclipse.sphinx.emf.model.ModelDescriptorRegistry;
import org.eclipse.sphinx.emf.util.WorkspaceEditingDomainUtil;

/**
 * Runtime {@link ARModel} cache manager.
 * <p>
 * The ARCacheManager manages the different {@link ARCache}s of ARModels. One ARCacheManager is
 * associated to one ARModel. The ARCacheManager informs every registered and active ARCache about
 * model changes. These changes needs to be handled by the ARCaches inside their respective methods.
 *
 *
 * @see ARCache
 *
 *
 */
public class ARCacheManager {
	/**
	 * The logger for this class.
	 */
	private static Logger logger = Logger.getLogger(ARCacheManager.class.getName());

	/**
	 * Keeps track of all ARCacheManager for model involved.
	 */
	private final static Map<ARModel, ARCacheManager> cacheManagerForModel = new HashMap<ARModel, ARCacheManager>();

	/**
	 * Provides fast access to the ARCache registered for a requested ARCache class.
	 */
	private final Map<Class<? extends ARCache>, ARCache> cacheForClass = new HashMap<Class<? extends ARCache>, ARCache>();

	/**
	 * Model project.
	 */
	private final IProject project;

	/**
	 * ARModel the ARCacheManager is associated to.
	 */
	private final ARModel model;

	/**
	 * All available {@link ARCache} objects of the ARModel the ARCacheManager is associated to.
	 */
	private final List<ARCache> caches = new ArrayList<ARCache>();

	/**
	 * The Lock used by the ARCacheManager internally.
	 * <p>
	 * Keeps all ARCacheManager calls separated from each other.
	 */
	private final Lock lock = new ReentrantLock();

	/**
	 * ARResourceSetListener used to inform the ARCaches about model changes.
	 */
	private final ARResourceSetListener listener;

	/**
	 * Indicates if the ARCacheManager is active.
	 */
	private boolean active;

	/**
	 * Time needed setting up the different ARCaches.
	 */
	private long setupCacheTime = -1;

	/**
	 * Constructor.
	 *
	 * @param model
	 *            The ARModel associated to the ARCacheManager.
	 */
	protected ARCacheManager(final ARModel model) {
		// The project is captured once, so the listener and later lookups keep using the project
		// the model had when this manager was created.
		this.model = model;
		this.project = model.getProject();
		// One listener instance is kept so removeResourceSetListener can detach exactly what
		// addResourceSetListener attached.
		listener = new ARResourceSetListener(project);
		active = false;
	}

	/**
	 * Get an instance for the {@link ARCacheManager} for the given ARModel.
	 *
	 * @param model
	 *            The ARModel the ARCacheManager is associated to.
	 * @return The corresponding {@link ARCacheManager} object.
	 */
	public static ARCacheManager getInstance(final ARModel model) {
		// The map is shared by all models; this lock makes lookup and creation one step, so a
		// model never gets two managers.
		synchronized (cacheManagerForModel) {
			ARCacheManager cacheManager = cacheManagerForModel.get(model);
			if (cacheManager == null) {
				cacheManager = new ARCacheManager(model);
				cacheManagerForModel.put(model, cacheManager);
			}
			return cacheManager;
		}
	}

	/**
	 * Deactivates the {@link ARCacheManager} of the given ARModel and removes it from the list of
	 * the available ARCacheManagers.
	 *
	 * @param model
	 *            ARModel which has to be removed from the list of ARModels.
	 */
	public static void removeInstance(final ARModel model) {
		synchronized (cacheManagerForModel) {
			ARCacheManager cacheManager = cacheManagerForModel.get(model);
			if (cacheManager != null) {
				// The manager is deactivated before it is dropped, so its listener is detached and
				// its caches are stopped.
				cacheManager.deactivate();
				cacheManagerForModel.remove(model);
			}
		}
	}

	/**
	 * Register the given {@link ARCache} to the ARCacheManager.
	 *
	 * @param cache
	 *            {@link ARCache} to be registered.
	 */
	public void registerARCache(final ARCache cache) {
		lock.lock();
		try {
			// The contains check keeps a cache from being listed twice, which would deliver every
			// notification to it twice.
			if (!caches.contains(cache)) {
				caches.add(cache);
				// The lookup is keyed by the concrete class, so a second cache of the same class
				// replaces the first here while both stay in the list.
				cacheForClass.put(cache.getClass(), cache);
			}
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Unregisters the given {@link ARCache}.
	 *
	 * @param cache
	 *            {@link ARCache} which has to be unregistered from the ARCacheManager.
	 */
	public void unregisterARCache(final ARCache cache) {
		lock.lock();
		try {
			caches.remove(cache);
			// Every entry mapping to this cache is removed, including those stored under a supertype.
			cacheForClass.values().removeAll(Collections.singleton(cache));
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Get the corresponding {@link ARCache} from this {@link ARCacheManager}.
	 * <p>
	 * If no ARCache is registered for exactly the given class, the first registered ARCache
	 * assignable to it is returned and remembered for later requests.
	 *
	 * @param cacheClazz
	 *            The {@link ARCache} class which we want to receive.
	 * @return
	 *         The {@link ARCache}, or <code>null</code> if none matches.
	 */
	public <T extends ARCache> T getCache(Class<T> cacheClazz) {
		lock.lock();
		try {
			@SuppressWarnings("unchecked")
			T result = (T) cacheForClass.get(cacheClazz);
			// Subtypes are found by scanning the map, so which of several assignable caches is
			// returned depends on HashMap iteration order.
			if (result == null) {
				for (ARCache cache : cacheForClass.values()) {
					if (cacheClazz.isAssignableFrom(cache.getClass())) {
						result = (T) cache;
						// The match is stored under the requested class, so later calls with the
						// same class avoid the scan.
						cacheForClass.put(cacheClazz, cache);
						break;
					}
				}
			}
			return result;
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Returns all registered caches
	 *
	 * @return All registered caches
	 */
	public List<ARCache> getCaches() {
		// This is the live list, not a copy, and reading it does not take the lock.
		return caches;
	}

	/**
	 * Activates the ARCacheManager. An activation initializes the ARCaches and starts handling model
	 * changes.
	 */
	public void activate() {
		lock.lock();
		try {
			// The measured time covers start, setup, finish and attaching the listener.
			long start = System.currentTimeMillis();

			active = true;
			// Every cache is started before setup, so each one begins with its counters and state
			// reset before objects are fed to it.
			startCaching();
			setupCache();
			// Finishing is signalled only after every object of the project has been passed to
			// setupCache.
			setupCacheFinished();
			// The listener is attached last, so notifications reach only caches that have been
			// fully set up.
			addResourceSetListener();

			logger.fine("ARCacheManager activated"); //$NON-NLS-1$

			setupCacheTime = System.currentTimeMillis() - start;
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Deactivates the ARCacheManager. A deactivation removes the ARresourceSetListener and stops all
	 * ARCaches.
	 */
	public void deactivate() {
		lock.lock();
		try {
			logger.fine("ARCacheManager will be deactivated"); //$NON-NLS-1$

			active = false;
			// Caches are stopped while the lock is held, so a listener callback waiting for the
			// lock runs only after the stop.
			stopCaching();
			removeResourceSetListener();

			logger.fine("ARCacheManager deactivated"); //$NON-NLS-1$
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Checks if the ARCacheManager is active.
	 *
	 * @return If the ARCacheManager is active.
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Tells all ARCaches to start their caching operation for the related ARModel.
	 */
	protected void startCaching() {
		// This goes to every registered cache, active or not, unlike setup and change delivery.
		for (ARCache cache : caches) {
			cache.startCaching();
		}
	}

	/**
	 * Tells all ARCaches to stop their caching operation for the related ARModel.
	 */
	protected void stopCaching() {
		for (ARCache cache : caches) {
			cache.stopCaching();
		}
	}

	/**
	 * Sets up all ARCaches based on the available ARObjects of the model project for the related
	 * ARModel.
	 */
	protected void setupCache() {
		// The query result is ignored; the handler is used only to visit each object of the
		// project.
		model.getObjects(new ModelObjects(project), new PassThroughQueryHandler() {
			@Override
			public boolean select(EObject object) {
				// Proxies are skipped because an unresolved proxy does not carry the real object's
				// content.
				if (object instanceof GARObject && !object.eIsProxy()) {
					GARObject arObject = (GARObject) object;

					ARCacheManager.this.setupCache(arObject);
				}
				return false;
			}
		});
	}

	/**
	 * Sets up all ARCaches based on the available {@link GARObject} objects of the model project for
	 * the related ARModel.
	 *
	 * @param arObject
	 *            The {@link GARObject} which will be added to the ARCaches.
	 */
	protected void setupCache(final GARObject arObject) {
		for (ARCache cache : caches) {
			// Inactive caches are skipped here and in every change notification.
			if (cache.isActive()) {
				cache.setupCache(arObject);
			}
		}
	}

	/**
	 * Indicates to the ARCache to complete the setup of the ARCaches.
	 */
	protected void setupCacheFinished() {
		for (ARCache cache : caches) {
			if (cache.isActive()) {
				cache.setupCacheFinsihed();
			}
		}
	}

	/**
	 * Adds a ARResourceSetListener which takes care to inform the ARCaches of the ARCacheManager
	 * about model updates.
	 */
	private void addResourceSetListener() {
		// One listener is attached to the editing domain of each model descriptor of the project
		// and AUTOSAR release.
		for (IModelDescriptor modelDescriptor : ModelDescriptorRegistry.INSTANCE.getModels(project,
				model.getARModelDescriptor().getAutosarReleaseDescriptor())) {
			TransactionalEditingDomain transactionalEditingDomain = WorkspaceEditingDomainUtil.getEditingDomain(modelDescriptor);
			transactionalEditingDomain.addResourceSetListener(listener);
		}
	}

	/**
	 * Removes the ARResourceSetListener which was used by the ARCacheManager to get informed about
	 * model updates.
	 */
	private void removeResourceSetListener() {
		for (IModelDescriptor modelDescriptor : ModelDescriptorRegistry.INSTANCE.getModels(project,
				model.getARModelDescriptor().getAutosarReleaseDescriptor())) {
			TransactionalEditingDomain transactionalEditingDomain = WorkspaceEditingDomainUtil.getEditingDomain(modelDescriptor);
			transactionalEditingDomain.removeResourceSetListener(listener);
		}
	}

	/**
	 * Adds the given {@link ModelObjects} inside the ARCaches of the ARCacheManager.
	 *
	 * @param modelObjects
	 *            {@link ModelObjects} which have to be added to the ARCaches of the
	 *            ARCacheManager.
	 */
	protected void addObjects(final ModelObjects modelObjects) {
		// The lock is reentrant, so this can also be called by code that already holds it.
		lock.lock();
		try {
			for (ARCache cache : caches) {
				if (cache.isActive()) {
					cache.addObjects(modelObjects);
				}
			}
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Removes the given {@link ModelObjects} from the ARCashes of the ARCacheManager.
	 *
	 * @param modelObjects
	 *            {@link ModelObjects} which have to be removed from the ARCaches of the
	 *            ARCacheManager.
	 */
	protected void removeObjects(final ModelObjects modelObjects) {
		lock.lock();
		try {
			for (ARCache cache : caches) {
				if (cache.isActive()) {
					cache.removeObjects(modelObjects);
				}
			}
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Notifies all ARCache objects of the ARCacheManager about an object change.
	 *
	 * @param notification
	 *            {@link Notification} about the change of an object or resource of the model.
	 */
	protected void objectChanged(final Notification notification) {
		lock.lock();
		try {
			for (ARCache cache : caches) {
				if (cache.isActive()) {
					cache.objectChanged(notification);
				}
			}
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Dumps all statistics of all ARCaches in the ARCacheManager into a String.
	 *
	 * @return All statistics of all ARCaches in the ARCacheManager into a String.
	 */
	public String dumpCachesStatistics() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(ARCacheStatistics.NEW_LINE);
		buffer.append("=========================" + ARCacheStatistics.NEW_LINE);
		buffer.append("ARCacheManager statistics" + ARCacheStatistics.NEW_LINE);
		buffer.append(" project: " + model.getProject() + ARCacheStatistics.NEW_LINE);
		buffer.append(" active: " + isActive() + ARCacheStatistics.NEW_LINE);
		if (model.isVariantFree()) {
			buffer.append("The model is free of variants (resolvePrebuildVariationPoints() has been called)." + ARCacheStatistics.NEW_LINE);
		} else {
			buffer.append("The model may contain variants (resolvePrebuildVariationPoints() has not been called)." + ARCacheStatistics.NEW_LINE);
		}
		// This prints -1 until activate has completed once.
		buffer.append(" setup caches takes: " + setupCacheTime + " ms" + ARCacheStatistics.NEW_LINE);
		buffer.append("=========================" + ARCacheStatistics.NEW_LINE);
		for (ARCache cache : caches) {
			buffer.append(ARCacheStatistics.NEW_LINE);
			buffer.append(cache.getCacheStatistics().toString());
		}
		buffer.append(ARCacheStatistics.NEW_LINE);
		buffer.append(ARCacheStatistics.NEW_LINE);
		return buffer.toString();
	}

	/**
	 * Writes statistics of all ARCaches in the ARCacheManager to a text file (
	 * <code><i>Model project name</i>-ARCacheStatistics.txt</code> in the ARModel project.
	 */
	public static void writeCacheStatistics() {
		// For project "Foo" this writes "Foo-ARCacheStatistics.txt" into the project's location
		// directory.
		Map<ARModel, ARCacheManager> managers;
		synchronized (cacheManagerForModel) {
			managers = new HashMap<ARModel, ARCacheManager>(cacheManagerForModel);
		}
		for (ARModel model : managers.keySet()) {
			ARCacheManager cacheManager = managers.get(model);
			try {
				File projectDirectory = new File(model.getProject().getLocationURI());
				FileUtil.createFile(new File(projectDirectory, model.getProject().getName() + "-ARCacheStatistics.txt"), cacheManager.dumpCachesStatistics());
			} catch (Exception e) {
				logger.log(Level.WARNING, "Error writing cache statistics", e);
			}
		}
	}

	/**
	 * Creates a String version of all ARCache objects of the ARCacheManager for debug purposes.
	 *
	 * @return All the content of the ARCache objects of the ARCacheManager in a String
	 */
	public String dumpCachesContent() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(ARCacheStatistics.NEW_LINE);
		buffer.append("========================= ARCacheManager content =========================" + ARCacheStatistics.NEW_LINE);
		for (ARCache cache : caches) {
			buffer.append(ARCacheStatistics.NEW_LINE);
			buffer.append(">>>>>>>>>>>>>>>>>>>>>>>>> " + cache.getClass().getSimpleName() + ARCacheStatistics.NEW_LINE);
			buffer.append(cache.dumpCacheContent());
			buffer.append("<<<<<<<<<<<<<<<<<<<<<<<<< " + cache.getClass().getSimpleName() + ARCacheStatistics.NEW_LINE);
		}
		buffer.append(ARCacheStatistics.NEW_LINE);

		return buffer.toString();
	}

	/**
	 * {@link org.eclipse.emf.transaction.ResourceSetListener#resourceSetChanged(ResourceSetChangeEvent)}
	 * which provides information about the updates of models belonging to the ARModel.
	 *
	 */
	private final class ARResourceSetListener extends ARResourceSetListenerAdapter {

		private final IProject project;

		ARResourceSetListener(final IProject project) {
			this.project = project;
		}

		/**
		 * Called when something has been changed in the resource set concerning specific project.
		 */
		@Override
		public void resourceSetChanged(ResourceSetChangeEvent event) {
			NotificationUtil helper = new NotificationUtil(project);
			// Notifications are processed only if the change concerns this manager's project or
			// the project cannot be determined.
			if (isSameProjectOrUnknown(event, helper)) {
				processNotifications(event.getNotifications(), helper);
			}
		}

		protected boolean isSameProjectOrUnknown(ResourceSetChangeEvent event, NotificationUtil helper) {
			// If the helper reports only one equal project in the workspace, the change is
			// accepted without checking the transaction.
			boolean result = helper.isOnlyOneEqualProjectInWorkspace();
			if (!result) {
				// try to get the other project from the event
				IProject eventProject = null;
				// the transaction options may name the ARModel the change was made for
				Map<?, ?> transactionOptions = null;
				if (event.getTransaction() != null) {
					transactionOptions = event.getTransaction().getOptions();
				}
				if (transactionOptions != null) {
					// The options may hold the ARModel under the ARModel class name; any other
					// value type is ignored.
					Object value = transactionOptions.get(ARModel.class.getName());
					if (value instanceof ARModel) {
						ARModel model = (ARModel) value;
						eventProject = model.getProject();
						helper.setOtherProject(eventProject);
					}
				}
				// With no project known, processing is preferred, because skipping would leave the
				// caches stale.
				if (eventProject == null) {
					// could not determine other project, process the
					// notifications because we cannot know in which model
					// the value moved from.
					result = true;
				} else {
					// determine if our original project is the one we are
					// listening for.
					result = (eventProject == project);
				}
			}
			return result;
		}

		/**
		 * Process the given {@link Notification}s.
		 *
		 * @param notifications
		 *            List of {@link Notification} objects to be processed.
		 */
		@Override
		protected void processNotifications(List<Notification> notifications) {
			for (Notification notification : notifications) {
				processNotification(notification);
			}
		}

		protected void processNotifications(List<Notification> notifications, NotificationUtil notificationUtil) {
			for (Notification notification : notifications) {
				processNotification(notification, notificationUtil);
			}
		}

		/**
		 * Process the given {@link Notification} and updates the ARCaches.
		 *
		 * @param notification
		 *            {@link Notification} object to be processed
		 */
		@Override
		protected void processNotification(Notification notification) {
			processNotification(notification, null);
		}

		protected void processNotification(Notification notification, NotificationUtil notificationUtil) {
			logger.log(Level.FINEST, "Notification {0}", notification);
			switch (notification.getEventType()) {
			case Notification.SET: {
				// A SET is handled only when the changed object belongs to this project.
				if (notificationUtil.belongsToProject(notification.getNotifier())) {
					// Every SET is passed on as an attribute change, including reference changes.
					updateAttribute(notification);
				Object feature = notification.getFeature();
				if (feature instanceof EReference) {
					// Only single-valued containment references move objects in or out of the
					// model here; multi-valued ones arrive as ADD or REMOVE events.
					if (!((EReference) feature).isMany()) {
						EReference reference = (EReference) feature;
						if (reference.isContainment()) {
							// The new value is added before the old one is removed.
							if (notification.getNewValue() != null) {
								addObject(notification.getNewValue());
							}
							if (notification.getOldValue() != null) {
								removeObject(notification.getOldValue());
							}
						}
					}
				}
				}
				} //end of SET
			break;
			case Notification.ADD:
			// For ADD_MANY the new value is a collection, which addObject walks element by
			// element.
			case Notification.ADD_MANY: {
				if (notificationUtil.belongsToProject(notification.getNewValue())) {
					addObject(notification.getNewValue());
				}
			}
				break;
			case Notification.REMOVE:
			case Notification.REMOVE_MANY: {
				if (notificationUtil.belongsToProject(notification.getOldValue())) {
					removeObject(notification.getOldValue());
				}
			}
				break;
			case Notification.REMOVING_ADAPTER:
			case Notification.UNSET:
			case Notification.MOVE:
			default:
				// not supported
				logger.log(Level.FINEST, "Notification {0} not supported", notification);
			}
		}

		private void updateAttribute(Notification notification) {
				ARCacheManager.this.objectChanged(notification);
		}

		/**
		 * Adds the received object to the ARCaches.
		 *
		 * @param object
		 *            The object to be added.
		 */
		private void addObject(Object object) {
			if (object instanceof GARObject) {
				GARObject arObject = (GARObject) object;
				ARCacheManager.this.addObjects(new ModelObjects(arObject));
				logger.log(Level.FINEST, "Object {0} added", arObject);
			} else if (object instanceof Resource) {
				Resource resource = (Resource) object;
				ARCacheManager.this.addObjects(new ModelObjects(resource));
				logger.log(Level.FINEST, "Resource {0} added", resource);
			} else if (object instanceof Collection<?>) {
				for (Object element : (Collection<?>) object) {
					addObject(element);
				}
			} else {
				logger.log(Level.FINEST, "Cannot add unknown object {0}", object);
			}
		}

		/**
		 * Removes the object which was deleted from the model from the ARCaches.
		 *
		 * @param object
		 *            The object to be deleted.
		 */
		private void removeObject(Object object) {
			if (object instanceof GARObject) {
				GARObject arObject = (GARObject) object;
				// An object that still has a container was moved, not deleted, so it stays in the
				// caches.
				if (arObject.eContainer() == null) {
					// only objects no longer contained anywhere are removed from the caches
					ARCacheManager.this.removeObjects(new ModelObjects(arObject));
					logger.log(Level.FINEST, "Object {0} removed", arObject);
				}
			} else if (object instanceof Resource) {
				Resource resource = (Resource) object;
				// Resources are removed without a container check.
				ARCacheManager.this.removeObjects(new ModelObjects(resource));
				logger.log(Level.FINEST, "Resource {0} removed", resource);
			} else if (object instanceof Collection<?>) {
				for (Object element : (Collection<?>) object) {
					removeObject(element);
				}
			} else {
				logger.log(Level.FINEST, "Cannot remove object {0}", object);
			}
		}
	}

}
