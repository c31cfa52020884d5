package com.lorrilix.artop.autosar.r40.cache;

import autosar40.ecucdescription.EcucModuleConfigurationValuesRefConditional;
import autosar40.ecucdescription.EcucValueCollection;
import autosar40.genericstructure.varianthandling.ConditionByFormula;
import autosar40.genericstructure.varianthandling.PredefinedVariant;
import autosar40.genericstructure.varianthandling.SwSystemconstValue;
import autosar40.genericstructure.varianthandling.SwSystemconstantValueSet;
import autosar40.genericstructure.varianthandling.VariationPoint;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.cache.AbstractARDisposableCache;
import com.lorrilix.artop.formula.ARModelFormulaParserResult;
import com.lorrilix.artop.formula.cache.ARModelFormulaCache;

import gautosar.gcommonstructure.gsystemconstant.GSwSystemconst;
import gautosar.gecucdescription.GConfigReferenceValue;
import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;
import gautosar.ggenericstructure.ginfrastructure.GARObject;
import gautosar.gsystem.GSystem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.artop.aal.gautosar.services.splitting.Splitable;
import org.eclipse.emf.ecore.EObject;

/**
 * Caches parse results per formula expression. The concurrent map lets get, put and remove run
 * without explicit locking. A null key makes the map throw.
 */
public class AR40ModelFormulaCache extends AbstractARDisposableCache<GARObject> implements ARModelFormulaCache {
	private final Map<GFormulaExpression, ARModelFormulaParserResult> cache;

	public AR40ModelFormulaCache(ARModel model) {
		super(model);
		cache = new ConcurrentHashMap<GFormulaExpression, ARModelFormulaParserResult>();
	}

	/**
	 * Clear the cache.
	 */
	protected void clearCache() {
		cache.clear();

		cacheResets++;
	}

	/**
	 * Check relevance.
	 * 
	 * @param obj
	 */
	public boolean isRelevantForCache(EObject obj) {
		// An object is relevant if it either invalidates the whole cache or is itself a cached
		// formula.
		return shallClearCache(obj) || shallRemoveFromCache(obj);
	}

	/**
	 * Clear the cache when object can impact a variation point.
	 * 
	 * @param obj
	 */
	protected boolean shallClearCache(EObject obj) {
		// An empty cache never needs clearing, whatever the object.
		return !cache.isEmpty() && canImpactVariationPoint(obj);
	}

	/**
	 * Remove object from cache when object is a formula element.
	 * 
	 * @param obj
	 */
	protected boolean shallRemoveFromCache(EObject obj) {
		return obj instanceof GFormulaExpression;
	}

	/**
	 * <p>
	 * Check if given object is/impact a Variation Point.
	 * </p>
	 * 
	 * @param obj
	 *            given object to check.
	 * @return <code>true</code> if given object is/impact a Variation Point,
	 *         <code>false</code> otherwise.
	 */
	public static boolean canImpactVariationPoint(EObject obj) {
		// && binds tighter than ||. So a formula expression counts only when held by a
		// SwSystemconstValue, and a reference value counts only when its definition is named
		// "PredefinedVariantRef". The null check keeps a reference without a definition from
		// throwing.
		return obj instanceof GSwSystemconst //
				|| obj instanceof VariationPoint //
				|| obj instanceof ConditionByFormula //
				|| obj instanceof GFormulaExpression && obj.eContainer() instanceof SwSystemconstValue //
				|| obj instanceof EcucValueCollection //
				|| obj instanceof EcucModuleConfigurationValuesRefConditional //
				|| obj instanceof GConfigReferenceValue //
						&& ((GConfigReferenceValue) obj).gGetDefinition() != null //
						&& "PredefinedVariantRef".equals(((GConfigReferenceValue) obj).gGetDefinition() //$NON-NLS-1$
								.gGetShortName())
				|| obj instanceof PredefinedVariant //
				|| obj instanceof SwSystemconstantValueSet //
				|| obj instanceof SwSystemconstValue //
				|| obj instanceof GSystem;
	}

	/**
	 * Dump the content of the cache.
	 */
	public String dumpCacheContent() {
		final StringBuffer buffer = new StringBuffer();

		for (final Map.Entry<GFormulaExpression, ARModelFormulaParserResult> entry : cache.entrySet()) {
			final GFormulaExpression formula = entry.getKey();

			buffer.append(formula.getClass().getSimpleName());
			buffer.append(" '"); //$NON-NLS-1$
			buffer.append(formula.gGetMixedText());
			buffer.append("' -> "); //$NON-NLS-1$
			buffer.append(entry.getValue());
			buffer.append("\n"); //$NON-NLS-1$
		}

		return buffer.toString();
	}

	/**
	 * Return the current number of elements in the cache
	 */
	protected long getCurrentCacheElementCount() {
		return cache.size();
	}

	/**
	 * Method delegated to Cache Map.
	 * 
	 * @param key
	 * @return <code>true</code> if internal cache contains specified key,
	 *         <code>false</code> otherwise
	 */
	public boolean containsKey(GFormulaExpression key) {
		return cache.containsKey(key);
	}

	/**
	 * Method delegated to Cache Map.
	 * 
	 * @param value
	 * @return <code>true</code> if internal cache contains specified value,
	 *         <code>false</code> otherwise
	 */
	public boolean containsValue(ARModelFormulaParserResult value) {
		return cache.containsValue(value);
	}

	/**
	 * Update internal cache with specified parsing result
	 * 
	 * @param key
	 * @param value
	 */
	public ARModelFormulaParserResult put(GFormulaExpression key, ARModelFormulaParserResult value) {
		// Split proxies are unwrapped so entries are keyed by the wrapped element. get and remove
		// resolve the same way, so a lookup through a proxy finds the entry stored through the
		// original and vice versa.
		GFormulaExpression resolvedKey = resolveSplitProxy(key);
		ARModelFormulaParserResult previousResult = cache.put(resolvedKey, value);

		// Update statistics
		maxCacheElementCount = Math.max(maxCacheElementCount, getCurrentCacheElementCount());

		return previousResult;
	}

	/**
	 * Access the cache and return parsing result for specified key
	 * 
	 * @param key
	 * @return found parsing result for specified key, <code>null</code> element
	 *         otherwise
	 */
	public ARModelFormulaParserResult get(GFormulaExpression key) {
		// When disabled, lookups always miss, while put still stores. Only non-null results count
		// as hits.
		final ARModelFormulaParserResult result = isEnabled() ? cache.get(resolveSplitProxy(key)) : null;

		if (result != null) {
			cacheHits++;
		}

		return result;
	}

	@Override
	public ARModelFormulaParserResult remove(GFormulaExpression obj) {
		return cache.remove(resolveSplitProxy(obj));
	}

	@Override
	protected void removeObjectFromCache(GARObject objectToCheck) {
		if (objectToCheck instanceof GFormulaExpression) {
			// Only formula expressions are evicted here. Any other relevant change goes through
			// shallClearCache and clears everything.
			cache.remove(resolveSplitProxy((GFormulaExpression) objectToCheck));
		}
	}

	private GFormulaExpression resolveSplitProxy(GFormulaExpression formula) {
		GFormulaExpression obj = formula;
		// Non-splitable formulas, and null, pass through unchanged.
		if (formula instanceof Splitable) {
			obj = (GFormulaExpression) ((Splitable) formula).wrappedElement();
		}
		return obj;
	}
}
