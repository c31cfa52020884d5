/*
 * Supplies the AUTOSAR 4.0 cache policy to the shared system service base class: root composition
 * prototypes, composition types, component prototypes and objects that can affect a variation
 * point count as relevant to the cache.
 */
package com.lorrilix.artop.autosar.r40.system;

import autosar40.swcomponent.composition.CompositionSwComponentType;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.system.RootSwCompositionPrototype;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.r40.cache.AR40ModelFormulaCache;
import com.lorrilix.artop.autosar.system.AbstractARSystemServiceImpl;

import org.eclipse.emf.ecore.EObject;

public class AR40SystemService extends AbstractARSystemServiceImpl {

	public AR40SystemService(ARModel model, String pluginId) {
		super(model, pluginId);
	}

	@Override
	protected boolean isRelevantForCache(EObject object) {
		// Any one of the four tests is enough; the formula-cache check catches objects that are
		// not composition elements.
		if ((object instanceof RootSwCompositionPrototype) || (object instanceof CompositionSwComponentType)
				|| (object instanceof SwComponentPrototype) || AR40ModelFormulaCache.canImpactVariationPoint(object)) {
			return true;
		}
		return false;
	}

	@Override
	protected boolean shallClearCache(EObject element) {
		return isRelevantForCache(element);
	}

	@Override
	protected boolean shallRemoveFromCache(EObject element) {
		return false;
	}
}
