/*
 * Finds and caches the System whose category equals the one given at construction, along with the
 * chain of elements reached from it: root composition prototypes, their composition types, and the
 * component prototypes inside those. Each getter takes its input from the getter one level up, so
 * calling getSwComponentPrototypes on an empty cache fills every level from the system down.
 * Lookups run inside a model write transaction. Each result is kept in a field and reused while
 * the cache is enabled, and clearCache empties all levels at once. Hit, reset and peak-size
 * counters are updated along the way.
 */
package com.lorrilix.artop.autosar.system;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ModelObjects;
import com.lorrilix.artop.autosar.QueryObjectAttribute;
import com.lorrilix.artop.autosar.QueryPredicate;
import com.lorrilix.artop.autosar.SemanticObject;
import com.lorrilix.artop.autosar.cache.ARCacheManager;
import com.lorrilix.artop.autosar.cache.ARCacheStatistics;
import com.lorrilix.artop.autosar.cache.AbstractARDisposableCache;
import com.lorrilix.artop.autosar.filter.ARFilter;
import com.lorrilix.artop.autosar.filter.AbstractARFilter;
import com.lorrilix.artop.autosar.predicates.InstanceOfPredicate;

import gautosar.ggenericstructure.ginfrastructure.GARObject;
import gautosar.ggenericstructure.ginfrastructure.GARPackage;
import gautosar.ggenericstructure.ginfrastructure.GAUTOSAR;
import gautosar.gsystem.GSystem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.emf.ecore.EObject;

public abstract class AbstractARSystemServiceImpl extends AbstractARDisposableCache<GARObject> implements
		ARSystemService {
	/** The autosar logger. */
	private static final Logger logger = Logger.getLogger("com.lorrilix.artop.autosar"); //$NON-NLS-1$

	/**
	 * The logger fills this MessageFormat pattern with the category, and the doubled quotes print
	 * as single quotes around it.
	 */
	private static final String MISSING_SYSTEM = "There is no System object with Category ''{0}'' in the model."; //$NON-NLS-1$

	/**
	 * The category a System must carry to be picked up; it is fixed for the lifetime of the
	 * instance.
	 */
	private final String category;

	/**
	 * The cached System, or null when it is not yet resolved, has been cleared, or no matching
	 * System exists.
	 */
	protected SemanticObject system;
	/**
	 * One cached list per level of the chain; null means not computed since the last clear, while
	 * an empty list is a cached empty result.
	 */
	private List<SemanticObject> rootSwCompositionPrototypes;
	private List<SemanticObject> compositionSwComponentTypes;
	private List<SemanticObject> swComponentPrototypes;

	public AbstractARSystemServiceImpl(ARModel model, final String category) {
		super(model);

		this.category = category;

		// Registers with the cache manager of this model as soon as the instance is built.
		ARCacheManager.getInstance(model).registerARCache(this);
	}

	public SemanticObject getSystem() {
		// A one-element array carries the value out of the anonymous Runnable, which cannot assign
		// a local variable of the enclosing method.
		final SemanticObject[] result = new SemanticObject[1];
		model.executeInWriteTransaction(new Runnable() {
			public void run() {
				// A null system never counts as a hit, so when no matching System exists the model
				// is searched, and the warning logged, on every call.
				if ((system != null) && isEnabled()) {
					cacheHits++;
				} else {
					ARFilter filter = new AbstractARFilter() {
						@Override
						public boolean accept(EObject object) {
							boolean result = false;
							// Packages and the root object are accepted only so the traversal
							// descends into them. A System passes only if its category is set and
							// equal to this service's category, so a service for SYSTEM_EXTRACT
							// skips a System with ECU_EXTRACT or with no category.
							if (object instanceof GARPackage || object instanceof GAUTOSAR) {
								// Walk through all packages to reach system objects
								// Walk through GAUTOSAR to reach sub packages
								result = true;
							} else if (object instanceof GSystem) {
								// Check category
								result = ((GSystem) object).gIsSetCategory()
										&& category.equals(((GSystem) object).gGetCategory());
							}
							return result;
						}
					};

					// Collects the System fragments of the project, then asks the logic model for
					// the single System over them.
					List<GSystem> systemFragments = model.getObjects(ModelObjects.MO(project),
							QueryPredicate.QP(InstanceOfPredicate.IOP(GSystem.class)).setFilter(filter));
					system = (SemanticObject) logicModel.getSingleObject(ModelObjects.MO(systemFragments),
							QueryPredicate.QP(InstanceOfPredicate.IOP(GSystem.class)));
					if (system == null) {
						logger.log(Level.WARNING, MISSING_SYSTEM, category);
					}

					// Records the peak number of cached elements after every refill.
					maxCacheElementCount = Math.max(maxCacheElementCount, getCurrentCacheElementCount());
				}

				result[0] = system;
			}
		}, "getSystem()"); //$NON-NLS-1$
		return result[0];
	}


	@SuppressWarnings("unchecked")
	public List<SemanticObject> getRootSwCompositionPrototypes() {
		List<SemanticObject> result = new ArrayList<SemanticObject>();
		model.executeInWriteTransaction(new Runnable() {
			public void run() {
				if ((rootSwCompositionPrototypes != null) && isEnabled()) {
					cacheHits++;
				} else {
					// Reads RootSoftwareCompositions of the object returned by getSystem(), which
					// may itself refill the system cache; the double cast only retypes the
					// returned list.
					rootSwCompositionPrototypes = (List<SemanticObject>) (List<?>) logicModel.getObjects(ModelObjects.MO(getSystem()), QueryObjectAttribute
							.QOA("RootSoftwareCompositions")); //$NON-NLS-1$

					maxCacheElementCount = Math.max(maxCacheElementCount, getCurrentCacheElementCount());
				}
				// Callers get an unmodifiable copy, so they never hold or change the cached list.
				result.addAll(new ArrayList<SemanticObject>(rootSwCompositionPrototypes));
			}
		}, "getRootSwCompositionPrototypes()"); //$NON-NLS-1$
		return Collections.unmodifiableList(result);
	}

	@SuppressWarnings("unchecked")
	public List<SemanticObject> getCompositionSwComponentTypes() {
		List<SemanticObject> result = new ArrayList<SemanticObject>();
		model.executeInWriteTransaction(new Runnable() {
			public void run() {
				if ((compositionSwComponentTypes != null) && isEnabled()) {
					cacheHits++;
				} else {
					// Depends on getRootSwCompositionPrototypes(), which in turn depends on
					// getSystem().
					compositionSwComponentTypes = (List<SemanticObject>) (List<?>) logicModel.getObjects(ModelObjects.MO(getRootSwCompositionPrototypes()),
							QueryObjectAttribute.QOA("SoftwareComposition")); //$NON-NLS-1$

					maxCacheElementCount = Math.max(maxCacheElementCount, getCurrentCacheElementCount());
				}
				result.addAll(compositionSwComponentTypes);
			}
		}, "getCompositionSwComponentTypes()"); //$NON-NLS-1$
		return Collections.unmodifiableList(result);
	}

	@SuppressWarnings("unchecked")
	public List<SemanticObject> getSwComponentPrototypes() {
		List<SemanticObject> result = new ArrayList<SemanticObject>();
		model.executeInWriteTransaction(new Runnable() {
			public void run() {
				if ((swComponentPrototypes != null) && isEnabled()) {
					cacheHits++;
				} else {
					swComponentPrototypes = (List<SemanticObject>) (List<?>) logicModel.getObjects(ModelObjects.MO(getCompositionSwComponentTypes()),
							QueryObjectAttribute.QOA("Components")); //$NON-NLS-1$

					maxCacheElementCount = Math.max(maxCacheElementCount, getCurrentCacheElementCount());
				}
				result.addAll(swComponentPrototypes);
			}
		}, "getSwComponentPrototypes()"); //$NON-NLS-1$
		return Collections.unmodifiableList(result);
	}

	/**
	 * Not cached: rebuilt from getSwComponentPrototypes() on every call. The HashSet keeps a type
	 * once even when several prototypes use it, so five prototypes of two types give two entries,
	 * in no fixed order; prototypes without a Type are skipped.
	 */
	public Collection<SemanticObject> getSwComponentTypes() {
		Collection<SemanticObject> results = new HashSet<SemanticObject>();

		for (SemanticObject prototype : getSwComponentPrototypes()) {
			SemanticObject type = (SemanticObject) prototype.getSingleObject(QueryObjectAttribute.QOA("Type")); //$NON-NLS-1$
			if (type != null) {
				results.add(type);
			}
		}

		return Collections.unmodifiableCollection(results);
	}

	/**
	 * Writes one line per cached element in chain order (system, root prototypes, composition
	 * types, component prototypes) and leaves out levels not yet computed.
	 */
	public String dumpCacheContent() {
		StringBuffer buffer = new StringBuffer();

		if (system != null) {
			buffer.append(system + ARCacheStatistics.NEW_LINE);
		}
		if (rootSwCompositionPrototypes != null) {
			for (SemanticObject rootSwCompositionPrototype : rootSwCompositionPrototypes) {
				buffer.append(rootSwCompositionPrototype + ARCacheStatistics.NEW_LINE);
			}
		}
		if (compositionSwComponentTypes != null) {
			for (SemanticObject compositionSwComponentType : compositionSwComponentTypes) {
				buffer.append(compositionSwComponentType + ARCacheStatistics.NEW_LINE);
			}
		}
		if (swComponentPrototypes != null) {
			for (SemanticObject swComponentPrototype : swComponentPrototypes) {
				buffer.append(swComponentPrototype + ARCacheStatistics.NEW_LINE);
			}
		}
		return buffer.toString();
	}

	@Override
	protected long getCurrentCacheElementCount() {
		int count = 0;
		if (system != null) {
			count = 1;
		}
		if (rootSwCompositionPrototypes != null) {
			count += rootSwCompositionPrototypes.size();
		}
		if (compositionSwComponentTypes != null) {
			count += compositionSwComponentTypes.size();
		}
		if (swComponentPrototypes != null) {
			count += swComponentPrototypes.size();
		}
		return count;
	}

	@Override
	protected void clearCache() {
		system = null;
		rootSwCompositionPrototypes = null;
		compositionSwComponentTypes = null;
		swComponentPrototypes = null;
		cacheResets++;
	}
}
