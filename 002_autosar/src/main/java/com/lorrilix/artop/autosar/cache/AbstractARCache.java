/*
 * Base for per-model caches of EMF objects of type T. Subclasses decide which objects are relevant
 * and how they are stored. This class reads the per-class enable flag from the model configuration
 * and allows use only when both that flag and the shared cache manager are active. It also keeps
 * hit, size and reset counters, and fills or empties the cache by walking model objects.
 * startCaching resets the counters, and getCacheStatistics reads them back as one snapshot.
 */
package com.lorrilix.artop.autosar.cache;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ModelObjects;
import com.lorrilix.artop.autosar.PassThroughQueryHandler;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;

public abstract class AbstractARCache<T extends EObject> implements ARCache {

	protected final ARModel model;

	protected final IProject project;

	protected boolean active = false;

	protected long cacheHits = 0L;

	protected long maxCacheElementCount = 0L;

	protected long cacheResets = 0L;

	private ARCacheManager cacheManager;

	protected AbstractARCache(ARModel model) {
		this.model = model;
		this.project = model.getProject();
		// getClass() is the concrete subclass, so each cache type reads its own configured flag.
		this.active = model.getARModelConfiguration().isCacheEnabled(getClass());
	}

	protected abstract void addObjectToCache(T object);

	protected abstract void removeObjectFromCache(T object);

	protected abstract boolean isRelevantForCache(EObject object);

	protected abstract long getCurrentCacheElementCount();

	public void startCaching() {
		cacheHits = 0L;
		maxCacheElementCount = 0L;
		cacheResets = 0L;
	}

	public void stopCaching() {
	}

	public void setupCacheFinsihed() {
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isEnabled() {
		// Both this cache's own flag and the manager for the same model must be active; either one
		// off makes this false.
		if (active && getCacheManager().isActive()) {
			return true;
		}
		return false;
	}

	private ARCacheManager getCacheManager() {
		// The manager is looked up on first use and then reused.
		if (cacheManager == null) {
			cacheManager = ARCacheManager.getInstance(model);
		}
		return cacheManager;
	}

	@SuppressWarnings("unchecked")
	public void setupCache(EObject object) {
		if (isRelevantForCache(object)) {
			addObjectToCache(((T) object));
		}
	}

	public ARCacheStatistics createCacheStatistics() {
		return new ARCacheStatistics(this);
	}

	public ARCacheStatistics getCacheStatistics() {
		return createCacheStatistics().setCacheHits(cacheHits).setMaxCacheElementCount(maxCacheElementCount).setCurrentCacheElementCount(this.getCurrentCacheElementCount())
				.setCacheResets(cacheResets);
	}

	public void addObjects(ModelObjects modelObjects) {
		PassThroughQueryHandler check = new PassThroughQueryHandler() {

			@Override
			@SuppressWarnings("unchecked")
			public boolean select(EObject object) {
				// The unchecked cast relies on isRelevantForCache admitting only objects of type
				// T. select answers false for every object, so the walk is used only for the add
				// it performs on each visited object.
				if (isRelevantForCache(object)) {
					addObjectToCache((T) object);
				}
				return false;
			}
		};

		this.model.getObjects(modelObjects, check);
	}

	public void removeObjects(ModelObjects modelObjects) {
		PassThroughQueryHandler check = new PassThroughQueryHandler() {

			@Override
			@SuppressWarnings("unchecked")
			public boolean select(EObject object) {
				if (isRelevantForCache(object)) {
					removeObjectFromCache((T) object);
				}
				return false;
			}
		};

		this.model.getObjects(modelObjects, check);
	}
}
