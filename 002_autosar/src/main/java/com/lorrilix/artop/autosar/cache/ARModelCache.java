package com.lorrilix.artop.autosar.cache;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.AbstractARModel;
import com.lorrilix.artop.autosar.ModelObjects;
import com.lorrilix.artop.autosar.QueryHandler;
import com.lorrilix.artop.autosar.QueryObjectShortName;
import com.lorrilix.libraries.util.common.Key;

import gautosar.gecucdescription.GModuleConfiguration;
import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;

/**
 * A {@link ARCache} implementation caching the results of project-wide short name queries.
 *
 */
public class ARModelCache extends ShortNameBasedCache {

	/**
	 * Stores all found referrables.
	 */
	private final Map<Key, List<EObject>> cachedReferrables = new HashMap<Key, List<EObject>>();

	/**
	 * Accumulates time needed for project queries not handled by this cache.
	 */
	private long unhandledProjectQueriesTotalTime = 0;

	/**
	 * Accumulates count for project queries not handled by this cache.
	 */
	private long unhandledProjectQueriesTotalCount = 0;

	public ARModelCache(ARModel model) {
		super(model);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.lorrilix.artop.autosar.cache.ARCache#startCaching()
	 */
	@Override
	public void startCaching() {
		super.startCaching();

		unhandledProjectQueriesTotalCount = 0;
		unhandledProjectQueriesTotalTime = 0;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.lorrilix.artop.autosar.cache.ARCache#stopCaching()
	 */
	@Override
	public void stopCaching() {
		super.stopCaching();

		// The cached results are cleared only here; starting again reuses an emptied map.
		cachedReferrables.clear();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.lorrilix.artop.autosar.cache.ShortNameBasedCache#getCurrentCacheElementCount()
	 */
	@Override
	protected long getCurrentCacheElementCount() {
		return cachedReferrables.size();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.lorrilix.artop.autosar.cache.ARCache#setupCache(org.eclipse.emf.ecore.EObject)
	 */
	@Override
	public void setupCache(EObject arObject) {
		// nothing to do
	}

	/**
	 * Only {@link GModuleConfiguration} objects will be cached.
	 */
	@Override
	public boolean isRelevantForCache(EObject eObject) {
		// addObjectToCache and removeObjectFromCache cast to GModuleConfiguration, so they depend
		// on receiving only objects accepted here.
		return eObject instanceof GModuleConfiguration;
	}

	/**
	 * Answers plain project-wide {@link QueryObjectShortName} queries from the cache.
	 *
	 * @return The found objects, or <code>null</code> if the query is not handled by this cache.
	 */
	public <T extends EObject> List<T> getObjects(ModelObjects modelObjects, QueryHandler queryHandler) {
		// A null result tells the caller that this cache did not answer the query and that the
		// caller must run it.
		List<T> objects = null;

		if (modelObjects.getSource() instanceof IProject) {

			long start = System.currentTimeMillis();

			boolean handled = false;

			// Only the exact QueryObjectShortName class qualifies; subclasses are not cached.
			if (queryHandler.getClass() == QueryObjectShortName.class) {
				QueryObjectShortName query = (QueryObjectShortName) queryHandler;

				// Only a plain, unsorted, case-sensitive, unlimited-depth query that uses the
				// definition qualifies, because the key below holds only the short name.
				if (query.getSubQueryHandlers().size() == 0 && query.getInterimResultHandlers().size() == 0 && query.getDepth() == Integer.MAX_VALUE
						&& query.isUseDefinition() == true && query.isUseRefinedDefinition() == null && query.isCaseSensitive() == true && query.isSorted() == false) {

					handled = true;

					Key key = createKey(query);
					List<EObject> tempObjects = cachedReferrables.get(key);
					if (tempObjects == null) {
						if (model instanceof AbstractARModel) {
							tempObjects = ((AbstractARModel) model)._getObjects(modelObjects, queryHandler);
						} else {
							tempObjects = queryHandler.getObjects(model, modelObjects);
						}
						objects = (List<T>) tempObjects;

						// The same list instance is stored and handed to every later caller of
						// this key.
						cachedReferrables.put(key, tempObjects);
					} else {
						objects = (List<T>) tempObjects;
						this.cacheHits++;
					}
				}

				// Because the maximum starts at -1, the first handled query always records the
				// current size; for example, a size of 3 sets it to 3.
				this.maxCacheElementCount = this.maxCacheElementCount < this.cachedReferrables.size() ? this.cachedReferrables.size() : this.maxCacheElementCount;
			}

			if (!handled) {
				this.unhandledProjectQueriesTotalCount++;
				// For unhandled queries this measures only the time spent deciding here, since the
				// query itself is not run in this method.
				this.unhandledProjectQueriesTotalTime += System.currentTimeMillis() - start;
			}
		}

		return objects;
	}

	/*
	 * A new module configuration invalidates the cached result for its definition.
	 *
	 * @see
	 * com.lorrilix.artop.autosar.cache.ShortNameBasedCache#addObjectToCache(gautosar.ggenericstructure
	 * .ginfrastructure.GReferrable)
	 */
	@Override
	public void addObjectToCache(GReferrable referrable) {
		// Adding a configuration drops the cached result keyed by its definition's short name, so
		// the next query recomputes it.
		this.cachedReferrables.remove(createKey((GModuleConfiguration) referrable));
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.lorrilix.artop.autosar.cache.ShortNameBasedCache#removeObjectFromCache(gautosar.
	 * ggenericstructure.ginfrastructure.GReferrable)
	 */
	@Override
	public void removeObjectFromCache(GReferrable referrable) {
		// For a configuration without a definition the key is null, and since stored keys are
		// never null nothing is removed.
		this.cachedReferrables.remove(createKey((GModuleConfiguration) referrable));
	}

	/**
	 * Creates the statistics specific to this cache.
	 */
	@Override
	public ARCacheStatistics createCacheStatistics() {
		return new ARModelCacheCacheStatistics(this);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.lorrilix.artop.autosar.cache.ARCache#dumpCacheContent()
	 */
	@Override
	public String dumpCacheContent() {
		StringBuffer buffer = new StringBuffer();
		for (Key query : cachedReferrables.keySet()) {
			List<EObject> objects = cachedReferrables.get(query);

			buffer.append(query + " = " + Arrays.toString(objects.toArray()) + ARCacheStatistics.NEW_LINE); //$NON-NLS-1$
		}
		return buffer.toString();
	}

	private Key createKey(QueryObjectShortName query) {
		return new Key(new Object[] { query.getShortName() });
	}

	private Key createKey(GModuleConfiguration referrable) {
		Key key = null;
		if (referrable.gGetDefinition() != null) {
			key = new Key(new Object[] { referrable.gGetDefinition().gGetShortName() });
		}
		return key;
	}

	/**
	 * Special statistics for the {@link ARModelCache}.
	 *
	 */
	private class ARModelCacheCacheStatistics extends ARCacheStatistics {
		public ARModelCacheCacheStatistics(ARModelCache cache) {
			super(cache);
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see com.lorrilix.artop.autosar.cache.ARCacheStatistics#toString()
		 */
		@Override
		public String toString() {
			StringBuffer buffer = new StringBuffer();
			buffer.append(super.toString());
			buffer.append(" unhandled project queries total time: " + ARModelCache.this.unhandledProjectQueriesTotalTime + ARCacheStatistics.NEW_LINE);
			buffer.append(" unhandled project queries total count: " + ARModelCache.this.unhandledProjectQueriesTotalCount + ARCacheStatistics.NEW_LINE);
			buffer.append(ARCacheStatistics.NEW_LINE);
			return buffer.toString();
		}
	}
}
