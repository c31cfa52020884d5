package com.lorrilix.artop.autosar.r40.filter;

import autosar40.genericstructure.varianthandling.VariationPoint;

import com.lorrilix.artop.autosar.ARException;
import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ARUtil;
import com.lorrilix.artop.autosar.FormulaObjectValue;
import com.lorrilix.artop.autosar.cache.ARCacheManager;
import com.lorrilix.artop.autosar.filter.AbstractARFilter;
import com.lorrilix.artop.autosar.r40.cache.AR40VariationPointCache;
import com.lorrilix.artop.autosar.r40.internal.AR40VariationPointUtil;
import com.lorrilix.artop.autosar.variant.VariationPointProvider;

import gautosar.ggenericstructure.ginfrastructure.GARObject;

import java.util.Optional;

import org.eclipse.emf.ecore.EObject;

/**
 * {@link AR40VariantHandlingFilter} does the following:
 * <ul>
 * <li>it looks up the {@link VariationPoint} of the object, using the
 * {@link AR40VariationPointCache} when it is active.</li>
 * <li>it evaluates the boolean value of the {@link VariationPoint} swSysCond.</li>
 * </ul>
 * <p>
 * Objects without a swSysCond, or whose swSysCond has no boolean value, are
 * accepted.
 * </p>
 */
public class AR40VariantHandlingFilter extends AbstractARFilter implements VariationPointProvider {
	private final ARModel model;
	private AR40VariationPointCache variationPointCache;
	/**
	 * Variation point of the last object passed to accept, exposed through getVariationPoint.
	 * Every call overwrites it, so read it right after accept on the same instance.
	 */
	private VariationPoint variationPoint;

	AR40VariantHandlingFilter(ARModel model) {
		this.model = model;
	}

	@Override
	public boolean accept(EObject object) {
		try {
			boolean accept = true;

			AR40VariationPointCache cache = getCache();
			// When the cache is missing or inactive, the variationPoint feature is read directly
			// from the object.
			if (cache != null && cache.isActive()) {
				variationPoint = cache.getVariationPoint(object);
			} else {
				variationPoint = AR40VariationPointUtil.getVariationPoint(object);
			}
			if (variationPoint != null && variationPoint.getSwSyscond() != null) {
				FormulaObjectValue<VariationPoint> result = model.getObjectFactory().createFormulaObjectValue(variationPoint, variationPoint.getSwSyscond());
				Boolean booleanValue = result.getBooleanValue();
				// A condition that gives no boolean value counts as true, so the object is kept.
				accept = booleanValue == null ? true : booleanValue;
			}

			return accept;
		} catch (Exception e) {
			// Cleared before rethrowing so getVariationPoint reports nothing after a failed
			// evaluation.
			variationPoint = null;
			throw new ARException("Failed to evaluate the VariationPoint of object " + ARUtil.getPathWithResource(object), e);
		}
	}

	private AR40VariationPointCache getCache() {
		// Looked up lazily; if the cache manager returns null, the lookup is tried again on the
		// next call.
		if (variationPointCache == null) {
			variationPointCache = (AR40VariationPointCache) ARCacheManager.getInstance(model).getCache(AR40VariationPointCache.class);
		}
		return variationPointCache;
	}

	@Override
	public Optional<GARObject> getVariationPoint() {
		return Optional.ofNullable(variationPoint);
	}
}
