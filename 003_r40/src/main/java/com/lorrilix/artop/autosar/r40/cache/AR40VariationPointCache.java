package com.lorrilix.artop.autosar.r40.cache;

import autosar40.genericstructure.varianthandling.VarianthandlingFactory;
import autosar40.genericstructure.varianthandling.VariationPoint;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.cache.AbstractARDisposableCache;
import com.lorrilix.artop.autosar.r40.internal.AR40VariationPointUtil;

import gautosar.ggenericstructure.ginfrastructure.GARObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Caches the variation point found for an object, including the fact that it has none, so repeated
 * lookups skip the parent walk.
 */
public class AR40VariationPointCache extends AbstractARDisposableCache<GARObject> {
	private final Map<EObject, VariationPoint>		objectsWithVariationPoint;
	/**
	 * Shared sentinel compared by identity. Storing it for "no variation point" lets a null from
	 * the map mean only "not looked up yet".
	 */
	private static final VariationPoint	nullVariationPoint	= VarianthandlingFactory.eINSTANCE.createVariationPoint();

	public AR40VariationPointCache(ARModel model) {
		super(model);
		objectsWithVariationPoint = new HashMap<EObject, VariationPoint>();
	}

	/**
	 * Clear the cache.
	 */
	protected void clearCache() {
		synchronized (this.objectsWithVariationPoint) {
			objectsWithVariationPoint.clear();
		}

		cacheResets++;
	}

	/**
	 * Returns the VariationPoint for an object.
	 * 
	 * @param eObject
	 *            to be checked.
	 * @return The variation point for the object, or the parents in the EObject hierarchy chain. Null if not found.
	 */
	public VariationPoint getVariationPoint(EObject eObject) {
		VariationPoint variationPoint;
		synchronized (objectsWithVariationPoint) {
			variationPoint = objectsWithVariationPoint.get(eObject);
			if (variationPoint != null) {
				// The null variation point is used as a dummy element to cache the absence of variation point on an element.
				// If it's really a null return null to respect the method's contract.
				variationPoint = variationPoint != nullVariationPoint ? variationPoint : null;
				cacheHits++;
			} else {
				// Look up the VariationPoint without the cache.
				variationPoint = AR40VariationPointUtil.getVariationPoint(eObject);
				// Absence is cached as the sentinel, so the next call for this object is a hit
				// instead of a new lookup.
				objectsWithVariationPoint.put(eObject, variationPoint != null ? variationPoint : nullVariationPoint);
				// Update statistics
				maxCacheElementCount = Math.max(maxCacheElementCount, getCurrentCacheElementCount());
			}
		}
		return variationPoint;
	}

	/**
	 * Check relevance.
	 * 
	 * @param obj
	 */
	protected boolean isRelevantForCache(EObject obj) {
		return obj instanceof VariationPoint;
	}

	/**
	 * Remove the object from cache.
	 * 
	 * @param obj
	 */
	protected boolean shallRemoveFromCache(EObject obj) {
		return isRelevantForCache(obj);
	}

	/**
	 * No cache cleaning is needed, because any impact on a VariationPoint should be reported by a {@link VariationPoint} object.
	 * 
	 * @param obj
	 */
	protected boolean shallClearCache(EObject obj) {
		return false;
	}

	/**
	 * Dump the content of the cache.
	 */
	public String dumpCacheContent() {
		final StringBuffer buffer = new StringBuffer();

		synchronized (this.objectsWithVariationPoint) {
			for (final Map.Entry<EObject, VariationPoint> entry : objectsWithVariationPoint.entrySet()) {
				final EObject eObject = entry.getKey();

				buffer.append(eObject);
				buffer.append(" -> "); //$NON-NLS-1$
				buffer.append(entry.getValue());
				buffer.append("\n"); //$NON-NLS-1$
			}
		}

		return buffer.toString();
	}

	/**
	 * Return the current number of elements in the cache
	 */
	protected long getCurrentCacheElementCount() {
		return objectsWithVariationPoint.size();
	}

	@Override
	protected void removeObjectFromCache(GARObject objectToCheck) {
		// Entries are keyed by the object that owns the variation point. A changed VariationPoint
		// therefore evicts the entries of its container and of the container's descendants. A
		// detached one has no container and evicts nothing.
		if (objectToCheck instanceof VariationPoint && objectToCheck.eContainer() != null) {
			synchronized (this.objectsWithVariationPoint) {
				final EObject container = objectToCheck.eContainer();
				final Iterator<EObject> it = objectsWithVariationPoint.keySet().iterator();
				while (it.hasNext()) {
					if (EcoreUtil.isAncestor(container, it.next())) {
						it.remove();
					}
				}
			}
		}
	}
}
