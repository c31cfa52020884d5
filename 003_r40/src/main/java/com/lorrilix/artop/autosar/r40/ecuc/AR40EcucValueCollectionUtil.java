/*
 * Tracks which ECU module configurations are active for the current system by caching two lists:
 * the EcucValueCollections whose ECU extract belongs to the system from the service factory, and
 * the module configurations those collections reference through ref-conditional entries.
 * getEcucValueCollections fills the first list, getModuleConfigurations builds the second from it,
 * and the register and unregister methods edit the collection's entries inside write transactions.
 * Both lists are fields shared by all methods, and clearCache drops them together so the next read
 * recomputes both. Lookups of recommended and preconfigured values go from a module configuration
 * to its BSW implementation, with the preconfigured step left as an overridable hook.
 */
package com.lorrilix.artop.autosar.r40.ecuc;

import autosar40.bswmodule.bswimplementation.BswImplementation;
import autosar40.ecucdescription.EcucModuleConfigurationValues;
import autosar40.ecucdescription.EcucModuleConfigurationValuesRefConditional;
import autosar40.ecucdescription.EcucValueCollection;
import autosar40.ecucdescription.EcucdescriptionFactory;

import com.lorrilix.artop.autosar.ARException;
import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ARQueryException;
import com.lorrilix.artop.autosar.ARServiceFactory;
import com.lorrilix.artop.autosar.ListUtil;
import com.lorrilix.artop.autosar.ModelObjects;
import com.lorrilix.artop.autosar.ObjectValue;
import com.lorrilix.artop.autosar.QueryHandler;
import com.lorrilix.artop.autosar.QueryObjectAttribute;
import com.lorrilix.artop.autosar.QueryObjectShortName;
import com.lorrilix.artop.autosar.QueryPredicate;
import com.lorrilix.artop.autosar.SemanticObject;
import com.lorrilix.artop.autosar.cache.ARCacheManager;
import com.lorrilix.artop.autosar.cache.ARCacheStatistics;
import com.lorrilix.artop.autosar.cache.AbstractARDisposableCache;
import com.lorrilix.artop.autosar.ecuc.AREcucValueCollectionException;
import com.lorrilix.artop.autosar.ecuc.AREcucValueCollectionUtil;
import com.lorrilix.artop.autosar.filter.ARFilter;
import com.lorrilix.artop.autosar.filter.AbstractARFilter;
import com.lorrilix.artop.autosar.predicates.InstanceOfPredicate;
import com.lorrilix.artop.autosar.r40.cache.AR40ModelFormulaCache;

import gautosar.gecucdescription.GModuleConfiguration;
import gautosar.ggenericstructure.ginfrastructure.GARObject;
import gautosar.ggenericstructure.ginfrastructure.GARPackage;
import gautosar.ggenericstructure.ginfrastructure.GAUTOSAR;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.emf.ecore.EObject;

public abstract class AR40EcucValueCollectionUtil extends AbstractARDisposableCache<GARObject> implements AREcucValueCollectionUtil {

	/** Message: There is no EcucValueCollection referencing the System object with category {0}. */
	private static final String MISSING_ECUCVALUECOLLECTION = "There is no EcucValueCollection referencing the System object with category {0}."; //$NON-NLS-1$

	private static final Logger logger = Logger.getLogger("com.lorrilix.artop.autosar.r40"); //$NON-NLS-1$

	private final ARServiceFactory serviceFactory;

	/**
	 * Cached logical module configurations referenced from the collections; null means not yet
	 * computed or cleared.
	 */
	private List<SemanticObject> activeEcuModuleConfigurations;

	/**
	 * Cached logical EcucValueCollections for the system; null means it must be recomputed, while
	 * an empty list means none was found or there is no system.
	 */
	private List<SemanticObject> ecucValueCollections;

	public AR40EcucValueCollectionUtil(ARModel model, ARServiceFactory arServiceFactory) {
		super(model);
		this.serviceFactory = arServiceFactory;

		// Register this cache to the cache manager to be notified of model changes that can impair
		// the module configurations or ecu configuration values collection
		ARCacheManager.getInstance(model).registerARCache(this);
	}

	/**
	 * Runs inside a write transaction so the cache check and the refill happen as one step. The
	 * caller receives a copy wrapped read-only, so a later cache reset does not alter a list
	 * already handed out.
	 */
	public List<SemanticObject> getModuleConfigurations() {
		final List<SemanticObject> result = new ArrayList<SemanticObject>();

		model.executeInWriteTransaction(new Runnable() {
			public void run() {
				/*
				 * check cache first
				 */
				if ((activeEcuModuleConfigurations != null) && isEnabled()) {
					cacheHits++;
				} else {
					// On a miss, takes the ref-conditional entries found below each collection and
					// follows their EcucModuleConfigurationValues attribute;
					// getEcucValueCollections may itself refresh the collection cache here.
					activeEcuModuleConfigurations = logicModel
							.getObjects(ModelObjects.MO(getEcucValueCollections()), QueryPredicate.QP(InstanceOfPredicate.IOP(new Class[]{EcucModuleConfigurationValuesRefConditional.class}))
									.addSubQueryHandler(QueryObjectAttribute.QOA("EcucModuleConfigurationValues"))); //$NON-NLS-1$

					// Records the largest combined cache size seen, for cache statistics.
					maxCacheElementCount = Math.max(maxCacheElementCount, getCurrentCacheElementCount());
				}

				result.addAll(activeEcuModuleConfigurations);
			}
		}, "getModuleConfigurations()"); //$NON-NLS-1$

		return Collections.unmodifiableList(result);
	}

	/**
	 * Returns an empty new list for null, for configurations that are not
	 * EcucModuleConfigurationValues, or when no module description is set; otherwise the
	 * implementation's list is returned as is, without copying here.
	 */
	public List<? extends GModuleConfiguration> getRecommendedConfigurationValues(final GModuleConfiguration moduleConfig) {
		List<? extends GModuleConfiguration> result = new ArrayList<GModuleConfiguration>();

		if ((moduleConfig != null) && (moduleConfig instanceof EcucModuleConfigurationValues)) {
			BswImplementation bswImplementation = ((EcucModuleConfigurationValues) moduleConfig).getModuleDescription();
			if (bswImplementation != null) {
				result = bswImplementation.getRecommendedConfigurations();
			}
		}

		return result;
	}

	/**
	 * Same steps as the overload above, but the ModuleDescription is read through a logic-model
	 * query; a null query result or a null value leads to the empty list.
	 */
	public List<? extends GModuleConfiguration> getRecommendedConfigurationValues(SemanticObject moduleConfig) {
		List<? extends GModuleConfiguration> result = new ArrayList<GModuleConfiguration>();

		ObjectValue<?, ? extends BswImplementation> objectValue = logicModel.getSingleObjectValue(ModelObjects.MO(moduleConfig), QueryObjectAttribute.QOA("ModuleDescription"));
		if (objectValue != null) {
			BswImplementation bswImplementation = objectValue.getValue();
			if (bswImplementation != null) {
				result = bswImplementation.getRecommendedConfigurations();
			}
		}

		return result;
	}

	/**
	 * Mirrors getRecommendedConfigurationValues, except that the last step goes through the
	 * getPreconfiguredConfigurations hook, so a subclass decides the result.
	 */
	public List<? extends GModuleConfiguration> getPreconfiguredConfigurationValues(final GModuleConfiguration moduleConfig) {
		List<? extends GModuleConfiguration> result = new ArrayList<GModuleConfiguration>();

		if ((moduleConfig != null) && (moduleConfig instanceof EcucModuleConfigurationValues)) {
			BswImplementation bswImplementation = ((EcucModuleConfigurationValues) moduleConfig).getModuleDescription();
			if (bswImplementation != null) {
				result = getPreconfiguredConfigurations(bswImplementation);
			}
		}

		return result;
	}

	/**
	 * Resolves the ModuleDescription through the logic model, then uses the same hook as the
	 * overload above.
	 */
	public List<? extends GModuleConfiguration> getPreconfiguredConfigurationValues(SemanticObject moduleConfig) {
		List<? extends GModuleConfiguration> result = new ArrayList<GModuleConfiguration>();

		ObjectValue<?, ? extends BswImplementation> objectValue = logicModel.getSingleObjectValue(ModelObjects.MO(moduleConfig), QueryObjectAttribute.QOA("ModuleDescription"));
		if (objectValue != null) {
			BswImplementation bswImplementation = objectValue.getValue();
			if (bswImplementation != null) {
				result = getPreconfiguredConfigurations(bswImplementation);
			}
		}

		return result;
	}

	/**
	 * Returns the list of predefined module configuration values based on the given bsw implementation
	 * 
	 * @param bswImplementation
	 * @return
	 */
	protected List<? extends GModuleConfiguration> getPreconfiguredConfigurations(BswImplementation bswImplementation) {
		// The default reads the implementation directly; the helper built by AR40EcucService
		// overrides this to warn and return an empty list.
		return bswImplementation.getPreconfiguredConfigurations();
	}

	/**
	 * Maps the model object to its semantic object first, so the check compares against the cached
	 * logical objects.
	 */
	public boolean isActiveModuleConfiguration(GModuleConfiguration moduleConfiguration) {
		return isActiveModuleConfiguration(logicModel.getSemanticObject(moduleConfiguration));
	}

	/**
	 * A membership test against the cached list; it may recompute the cache and opens a write
	 * transaction through getModuleConfigurations.
	 */
	public boolean isActiveModuleConfiguration(SemanticObject moduleConfiguration) {
		return getModuleConfigurations().contains(moduleConfiguration);
	}

	/**
	 * Turns the ARException from the single-result lookup into an ARQueryException that carries
	 * the failing query.
	 */
	public SemanticObject getSingleModuleConfiguration(QueryHandler query) {
		try {
			return ListUtil.getSingleResult(getModuleConfigurations(query));
		} catch (ARException ex) {
			throw new ARQueryException(ex).setQueryHandler(query);
		}
	}

	public SemanticObject getSingleModuleConfiguration(QueryObjectShortName query) {
		return getSingleModuleConfiguration((QueryHandler) query);
	}

	/**
	 * Depth is forced to 1 so the query is matched only against the active configurations
	 * themselves, then restored so the caller's handler comes back unchanged; for example, a
	 * handler with depth 3 runs at depth 1 here and reads 3 again afterwards.
	 */
	public List<SemanticObject> getModuleConfigurations(final QueryHandler queryHandler) {
		final List<SemanticObject> result = new ArrayList<SemanticObject>();
		model.executeInWriteTransaction(new Runnable() {
			public void run() {
				int oldDepth = queryHandler.getDepth();
				result.addAll(logicModel.getObjects(new ModelObjects(getModuleConfigurations()), queryHandler.setDepth(1)));
				queryHandler.setDepth(oldDepth);
			}

		}, "getModuleConfigurations(final QueryHandler queryHandler)"); //$NON-NLS-1$

		// Only the first result that is not a GModuleConfiguration is reported, together with
		// stack frames 1 to 5 of the current thread, and then the loop stops; the results are
		// still returned unfiltered.
		for (SemanticObject semanticObject : result) {
			if (!semanticObject.isInstanceOf(GModuleConfiguration.class)) {
				String msg = String.format("The method AR40EcucValueCollectionUtil.getModuleConfigurations() is misused to find"
						+ " objects that are no GModuleConfigurations, for example %s", semanticObject); //$NON-NLS-1$

				msg += "Refer to http://wiki.example/blogs/bc1f3739-987b-4f45-84d8-565c3c2115f2/entry/Beware_misuse_of_getSingleModuleConfiguration?lang=de_de\n"; //$NON-NLS-1$
				msg += "Please fix thie client code. The calling stack is:\n"; //$NON-NLS-1$
				StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
				for (int i = 1; (i < stackTrace.length) && (i < 6); i++) {
					msg += stackTrace[i].toString() + "\n"; //$NON-NLS-1$
				}

				logger.warning(msg);
				break;
			}
		}

		return Collections.unmodifiableList(result);
	}

	public List<SemanticObject> getModuleConfigurations(QueryObjectShortName query) {
		return getModuleConfigurations((QueryHandler) query);
	}

	/**
	 * Both addReference overloads only delegate to registerModuleConfiguration.
	 */
	public void addReference(GModuleConfiguration moduleConfiguration) {
		registerModuleConfiguration(logicModel.getSemanticObject(moduleConfiguration));

	}

	public void addReference(SemanticObject moduleConfiguration) {
		registerModuleConfiguration(moduleConfiguration);
	}

	public void registerModuleConfiguration(final SemanticObject moduleConfiguration) {
		// Note, that at the moment there exists only a single EcucValueCollection.
		model.executeInWriteTransaction(new Runnable() {
			public void run() {
				// Called for its side effect of filling the ecucValueCollections field read on the
				// next line; with no collection, the exception below aborts the transaction before
				// anything changes.
				getEcucValueCollections();
				if (ecucValueCollections.isEmpty()) {
					// No EcucValueCollection was found, and it will not be newly created by the method getEcucValueCollections()
					// Do not proceed. User has to create the SystemObject and the EcucValueCollection first
					String msg = String.format("The EcucModuleConfigurationValues '%s' cannot be registered because" + " there is no EcucValueCollection referencing the System object with Category 'ECU_EXTRACT'.", //$NON-NLS-1$ //$NON-NLS-2$

							moduleConfiguration.getPath());
					throw new AREcucValueCollectionException(msg);
				}

				// The module configuration does not exist yet. Register the new module configuration
				if (!isActiveModuleConfiguration(moduleConfiguration) && (moduleConfiguration != null)) {
					EcucModuleConfigurationValues _moduleConfiguration = (EcucModuleConfigurationValues) moduleConfiguration.getData().get(0);
					EcucModuleConfigurationValuesRefConditional refConditional = EcucdescriptionFactory.eINSTANCE.createEcucModuleConfigurationValuesRefConditional();
					refConditional.setEcucModuleConfigurationValues(_moduleConfiguration);

					EcucValueCollection concreteEcucValueCollection = (EcucValueCollection) ecucValueCollections.get(0).getData().get(0);
					concreteEcucValueCollection.getEcucValues().add(refConditional);
				}
			}
		}, "registerModuleConfiguration()"); //$NON-NLS-1$
	}

	/**
	 * Removes every ref-conditional whose target resolves to the given semantic configuration, so
	 * several entries pointing at it are all removed; entries without a target are skipped.
	 */
	public void unregisterModuleConfiguration(final SemanticObject moduleConfiguration) {
		model.executeInWriteTransaction(new Runnable() {
			public void run() {
				if (getEcucValueCollections().isEmpty()) {
					String msg = String.format("The EcucModuleConfigurationValues '%s' cannot be unregistered because" + " there is no EcucValueCollection referencing the System object with Category 'ECU_EXTRACT'.", //$NON-NLS-1$ //$NON-NLS-2$
							moduleConfiguration.getPath());
					throw new AREcucValueCollectionException(msg);
				}

				// The module configuration does exist. Unregister the module configuration
				if (isActiveModuleConfiguration(moduleConfiguration) && (moduleConfiguration != null)) {
					// Queried through the model rather than the logic model, so the entries come
					// back as EcucModuleConfigurationValuesRefConditional objects that can be
					// passed to removeObject.
					List<EcucModuleConfigurationValuesRefConditional> refConditionals = model.getObjects(ModelObjects.MO(getEcucValueCollections()),
							QueryPredicate.QP(InstanceOfPredicate.IOP(new Class[]{EcucModuleConfigurationValuesRefConditional.class})));

					for (EcucModuleConfigurationValuesRefConditional refConditional : refConditionals) {
						GModuleConfiguration value = refConditional.getEcucModuleConfigurationValues();
						if (value != null) {
							if (logicModel.getSemanticObject(value).equals(moduleConfiguration)) {
								model.removeObject(refConditional);
							}
						}
					}
				}
			}
		}, "unregisterModuleConfiguration()"); //$NON-NLS-1$
	}

	@Override
	protected long getCurrentCacheElementCount() {
		// Starts at -1, so a cache with nothing filled reports -1; with one collection and three
		// configurations the count becomes 1 and then 4.
		int count = -1;

		if (ecucValueCollections != null) {
			count = ecucValueCollections.size();
		}
		if (activeEcuModuleConfigurations != null) {
			count += activeEcuModuleConfigurations.size();
		}
		return count;
	}

	@Override
	public boolean isRelevantForCache(EObject object) {
		// Module configurations, and objects that can affect a variation point, count as relevant.
		if ((object instanceof GModuleConfiguration) || AR40ModelFormulaCache.canImpactVariationPoint(object)) {
			return true;
		}

		return false;
	}

	@Override
	protected boolean shallClearCache(EObject object) {
		// Any relevant change clears the whole cache instead of single entries, which matches
		// shallRemoveFromCache answering false for every object.
		return isRelevantForCache(object);
	}

	@Override
	protected boolean shallRemoveFromCache(EObject object) {
		return false;
	}

	/**
	 * Lists the cached collections first and then the cached configurations, one per line; the
	 * result is an empty string when both lists are cleared.
	 */
	public String dumpCacheContent() {
		StringBuffer buffer = new StringBuffer();

		if (ecucValueCollections != null) {
			for (SemanticObject ecucValueCollection : ecucValueCollections) {
				buffer.append(ecucValueCollection + ARCacheStatistics.NEW_LINE);
			}
		}

		if (activeEcuModuleConfigurations != null) {
			for (SemanticObject moduleConfiguration : activeEcuModuleConfigurations) {
				buffer.append(moduleConfiguration + ARCacheStatistics.NEW_LINE);
			}
		}

		return buffer.toString();
	}

	@Override
	protected void clearCache() {
		cacheResets++;
		// Both lists are dropped together, so getModuleConfigurations never reuses configurations
		// derived from collections that are gone.
		activeEcuModuleConfigurations = null;
		ecucValueCollections = null;
	}

	/**
	 * {@inheritDoc}
	 */
	public SemanticObject getEcucValueCollection() {
		// Expects exactly the result that ListUtil.getSingleResult accepts from the collection
		// list.
		return ListUtil.getSingleResult(getEcucValueCollections());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<SemanticObject> getEcucValueCollections() {
		// Collections found by the filtered project query are turned into logic-model objects
		// before caching, so each cached entry is a logical collection rather than a single
		// fragment.
		List<SemanticObject> result = new ArrayList<SemanticObject>();

		model.executeInWriteTransaction(new Runnable() {
			public void run() {
				/*
				 * The context of this AREcucValueCollectionUtil is based on the system service.
				 */
				SemanticObject system = serviceFactory.getSystemService().getSystem();

				// Without a system there is no ECU extract to match, so the list is set to empty
				// and the missing-collection warning below is logged.
				if (system == null) {
					// There is no system. We can't determine the ECU configurations.
					ecucValueCollections = Collections.emptyList();
				} else if ((ecucValueCollections != null) && isEnabled()) {
					cacheHits++;
				} else {
					/*
					 * Filter to take only the relevant EcucValueCollections. These are the ones in the corresponding ECU extract
					 */
					ARFilter filter = new AbstractARFilter() {

						@Override
						public boolean accept(EObject object) {
							boolean result;
							// Packages and AUTOSAR roots are accepted so the search can descend
							// through them; a collection is kept only when its ECU extract is
							// among the system's data objects, and every other object is rejected.
							if ((object instanceof GARPackage) || (object instanceof GAUTOSAR)) {
								result = true;
							} else {
								if (object instanceof EcucValueCollection) {
									result = system.getData().contains(((EcucValueCollection) object).getEcuExtract());
								} else {
									result = false;
								}
							}
							return result;
						}
					};

					/*
					 * Collect the EcucValueCollection fragments in the project scope
					 */
					List<EcucValueCollection> ecucValueCollectionFragments = model.getObjects(ModelObjects.MO(project),
							QueryPredicate.QP(InstanceOfPredicate.IOP(new Class[]{EcucValueCollection.class})).setFilter(filter));
					/*
					 * Fix up the cache so that it contains the logical model objects instead of the fragments
					 */
					ecucValueCollections = logicModel.getObjects(ModelObjects.MO(ecucValueCollectionFragments), QueryPredicate.QP(InstanceOfPredicate.IOP(new Class[]{EcucValueCollection.class})));

					maxCacheElementCount = Math.max(maxCacheElementCount, getCurrentCacheElementCount());

				}

				// Logged on every call while the list is empty, whether or not the cache was hit,
				// with the factory's category filling the message placeholder.
				if (ecucValueCollections.isEmpty()) {
					logger.log(Level.WARNING, MISSING_ECUCVALUECOLLECTION, serviceFactory.getCategory());
				}
				result.addAll(ecucValueCollections);
			}
		}, "getEcucValueCollections()"); //$NON-NLS-1$

		return Collections.unmodifiableList(result);
	}

}
