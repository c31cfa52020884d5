/*
 * Gives a logic-level view of an ARModel that groups model objects into SemanticObjects. Each
 * GReferrable becomes one semantic object holding it plus the objects at the same URI fragment in
 * the model's other resources, or the cache's entry when the SemanticObjectCache is enabled.
 * Queries go to the wrapped model, and the raw results are converted by getSemanticObjects or,
 * during a query, by processResult as an interim result handler. applyFilter then checks each
 * semantic object against variant handling, ECUC variant handling and the query handler's accept.
 * Value queries add a multiplicity check on parameters and attributes. Model errors are rethrown
 * as ARQueryException carrying the query's objects and handler.
 */
package com.lorrilix.artop.autosar.internal;

import com.lorrilix.artop.autosar.ARException;
import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ARQueryException;
import com.lorrilix.artop.autosar.ARUtil;
import com.lorrilix.artop.autosar.Dumper;
import com.lorrilix.artop.autosar.InterimResultHandler;
import com.lorrilix.artop.autosar.ListUtil;
import com.lorrilix.artop.autosar.LogicARModel;
import com.lorrilix.artop.autosar.ModelObjects;
import com.lorrilix.artop.autosar.Multiplicity;
import com.lorrilix.artop.autosar.ObjectValue;
import com.lorrilix.artop.autosar.QueryHandler;
import com.lorrilix.artop.autosar.QueryObjectAttribute;
import com.lorrilix.artop.autosar.QueryPredicate;
import com.lorrilix.artop.autosar.ResourcesUtil;
import com.lorrilix.artop.autosar.SemanticObject;
import com.lorrilix.artop.autosar.SemanticObjectValue;
import com.lorrilix.artop.autosar.TooManyObjectsFoundException;
import com.lorrilix.artop.autosar.cache.ARCacheManager;
import com.lorrilix.artop.autosar.cache.SemanticObjectCache;
import com.lorrilix.artop.autosar.filter.ARFilter;
import com.lorrilix.artop.autosar.predicates.Predicate;

import gautosar.gecucparameterdef.GParamConfMultiplicity;
import gautosar.ggenericstructure.ginfrastructure.GARObject;
import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature.Setting;
import org.eclipse.emf.ecore.resource.Resource;

public class LogicARModelImpl implements LogicARModel, InterimResultHandler {

	private static Logger logger = Logger.getLogger("com.lorrilix.artop.autosar"); //$NON-NLS-1$
	private final ARModel model;
	private SemanticObjectCache cache;

	public LogicARModelImpl(ARModel model) {
		this.model = model;
	}

	/**
	 * The cache is fetched from the model's ARCacheManager on first use and kept for later calls.
	 */
	private SemanticObjectCache getCache() {
		if (cache == null) {
			cache = ARCacheManager.getInstance(model).getCache(SemanticObjectCache.class);
		}
		return cache;
	}

	/**
	 * @return the model
	 */
	public ARModel getARModel() {
		return model;
	}

	public IProject getProject() {
		return model.getProject();
	}

	public SemanticObject getSingleObject(ModelObjects modelObjects, QueryHandler queryHandler) {
		try {
			return ListUtil.getSingleResult(getObjects(modelObjects, queryHandler));
		} catch (ARException e) {
			// Any ARException is rethrown as an ARQueryException that records the queried objects
			// and the handler.
			throw new ARQueryException(e).setModelObjects(modelObjects).setQueryHandler(queryHandler);
		}
	}

	public List<SemanticObject> getObjects(ModelObjects modelObjects, QueryHandler queryHandler) {
		try {
			// Registers this object on the caller's handler for the whole model query, so the
			// query can call back into it. The finally block removes it again even when the query
			// fails.
			queryHandler.addInterimResultHandler(this, true);
			QueryHandler passThrough = new PassThroughQueryHandler(queryHandler);

			List<EObject> objects = model.getObjects(modelObjects, queryHandler);

			return getSemanticObjects(objects, passThrough);
		} catch (ARException e) {
			throw new ARQueryException(e).setModelObjects(modelObjects).setQueryHandler(queryHandler);
		} finally {
			queryHandler.removeInterimResultHandler(this, true);
		}
	}

	public boolean hasObject(ModelObjects modelObjects, QueryHandler queryHandler) {
		try {
			List<GARObject> objects = model.getObjects(modelObjects, queryHandler);
			for (GARObject object : objects) {
				/*
				 * For every object found in the model check whether ...
				 *
				 * - it is NOT a GReferrable or
				 * - if it is a GReferrable: whether the referred SemanticObject
				 *   is accepted by the QueryHandler.
				 */
				if (object instanceof GReferrable) {
					if (this.getSemanticObject((GReferrable) object, queryHandler) != null) {
						return true;
					}
				} else {
					return true;
				}
			}
			// Reached when the result is empty or when every object found was a referrable
			// rejected by the filter.
			return false;
		} catch (ARException e) {
			throw new ARQueryException(e).setModelObjects(modelObjects).setQueryHandler(queryHandler);
		}
	}

	public <T extends ObjectValue<?, ?>> T getSingleObjectValue(ModelObjects modelObjects, QueryHandler queryHandler) {
		try {
			List<T> objectValues = getObjectValues(modelObjects, queryHandler);
			return ListUtil.getSingleResult(objectValues);
		} catch (ARException e) {
			throw new ARQueryException(e).setModelObjects(modelObjects).setQueryHandler(queryHandler);
		}
	}

	public <T extends ObjectValue<?, ?>> List<T> getObjectValues(ModelObjects modelObjects, QueryHandler queryHandler) {
		try {
			// Values come straight from the model. A non-empty list is then passed to
			// checkMultiplicity, which throws TooManyObjectsFoundException for a redefined
			// parameter or attribute.
			List<T> objectValues = model.getObjectValues(modelObjects, queryHandler);
			if (!objectValues.isEmpty()) {
				checkMultiplicity(objectValues);
			}
			return objectValues;
		} catch (ARException e) {
			throw new ARQueryException(e).setModelObjects(modelObjects).setQueryHandler(queryHandler);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * Returns the SemanticObject for the given referrable, filtered with
	 * variant handling unless the model is variant free.
	 *
	 * @see com.lorrilix.artop.autosar.LogicARModel#getSemanticObject(gautosar.ggenericstructure.ginfrastructure.GReferrable)
	 */
	public SemanticObject getSemanticObject(GReferrable referrable) {
		// Its select rejects everything. applyFilter reads only its flags and its inherited
		// accept, not select.
		QueryHandler variantHandlingFilter = new QueryHandler() {

			public boolean select(EObject object) {
				return false;
			}
		};
		// Variant handling is on exactly when the model is not variant free.
		variantHandlingFilter.setVariantHandling(!model.isVariantFree());
		return getSemanticObject(referrable, variantHandlingFilter);

	}

	public SemanticObject getSemanticObject(GReferrable referrable, QueryHandler queryHandler) {
		SemanticObject result = null;
		// With the cache enabled the cache supplies the object; otherwise it is built from the
		// referrable plus its equal objects in other resources. Either way the result is null if a
		// filter rejects it. No referrable (e.g. an unset reference) gives null, as callers expect.
		if (referrable == null) {
			return null;
		} else if (getCache().isEnabled()) {
			result = getCache().getSemanticObject(referrable);
		} else {
			// Example: a referrable at fragment F in resource A, with matches at F in resources B
			// and C, gives the list [A's, B's, C's]. A's object supplies the name and path, and
			// the other two are added as extra referrables.
			List<GReferrable> referrables = new ArrayList<>();
			referrables.add(referrable);
			referrables.addAll(getSemanticallyEqualObjects(referrable));

			// Use the first referrable to obtain the name of the object,
			// the other referrables are added afterwards
			GReferrable firstReferrable = referrables.remove(0);
			result = createSemanticObject(firstReferrable);
			((SemanticObjectImpl) result).addReferrables(referrables);
		}

		// Both branches go through applyFilter, which also returns null for a semantic object with
		// no referrables.
		result = applyFilter(result, queryHandler);
		return result;
	}

	public SemanticObject createSemanticObject(GReferrable referrable) {
		// The short name and path come from the referrable's UniqueKey. Only this referrable is
		// attached, so the caller must add any equal objects itself.
		UniqueKey key = UniqueKey.createUniqueKey(referrable);
		SemanticObjectImpl result = new SemanticObjectImpl(this, key.getShortName(), key.getPath(), referrable);

		return result;
	}

	private List<GReferrable> getSemanticallyEqualObjects(GReferrable referrable) {
		List<GReferrable> referrables = new ArrayList<>();
		// A referrable that is not in any resource has no URI fragment, so it gets no equal
		// objects.
		if (referrable.eResource() != null) {
			IProject project = model.getProject();
			List<Resource> resources = ResourcesUtil.getResourcesInModel(project);
			// Objects in other resources with the same URI fragment are semantically equal
			String uriFragment = referrable.eResource().getURIFragment(referrable);
			for (Resource resource : resources) {
				// The identity check skips the referrable's own resource so the referrable is not
				// added twice.
				if (referrable.eResource() == resource) {
					continue;
				}
				EObject element = resource.getEObject(uriFragment);
				// A missing object (null) or a non-referrable at that fragment is ignored.
				if (element instanceof GReferrable) {
					referrables.add((GReferrable) element);
				}
			}
		}
		return referrables;
	}

	/**
	 * All values must be equal by equals, measured against the first non-null value. Values 5, 5,
	 * 7 throw at the 7. Values null, 5 pass, because a leading null leaves the reference unset,
	 * while 5, null throw. An empty list gives a wrapper over no values.
	 */
	public <V> SemanticObjectValue<V> getSingleSemanticObjectValue(ModelObjects modelObjects, QueryObjectAttribute queryHandler) {
		try {
			V value = null;
			List<ObjectValue<GARObject, V>> objectValues = model.getObjectValues(modelObjects, queryHandler);
			for (ObjectValue<GARObject, V> objectValue : objectValues) {
				if (value == null) {
					value = objectValue.getValue();
				} else if (!value.equals(objectValue.getValue())) {
					throw new ARException("A semantic object value was requested with different values: ").setAffectedObjects(objectValues); //$NON-NLS-1$
				}
			}
			SemanticObjectValue<V> semanticObjectValue = new SemanticObjectValueImpl<>(objectValues);
			return semanticObjectValue;
		} catch (ARException e) {
			throw new ARQueryException(e).setModelObjects(modelObjects).setQueryHandler(queryHandler);
		}
	}

	private void checkMultiplicity(List<? extends ObjectValue<?, ?>> objectValues) {
		// Counts the remaining allowed occurrences per parameter key, decremented as each value is
		// seen.
		Map<UniqueKey, Long> keys = new HashMap<>();
		// Paths of the attribute values seen so far, to detect redefinitions.
		Set<String> availableObjects = new HashSet<>();
		for (ObjectValue<?, ?> value : objectValues) {
			// Attribute values wrapped as ARObjectValueWrapper are checked by
			// their path only.
			if (value instanceof ARObjectValueWrapper) {
				GARObject eContainerForEAttr = value.getData();
				String uri = ARUtil.getPath(eContainerForEAttr, false);

				// A second wrapped attribute with the same container path is a redefinition and
				// fails the whole check.
				if (availableObjects.contains(uri)) {
					throw new TooManyObjectsFoundException("Attribute '" + value.getShortName() + "' is redefined.") //$NON-NLS-1$ //$NON-NLS-2$
							.setAffectedObjects(objectValues);
				}

				availableObjects.add(uri);
				continue;
			}

			GARObject valueData = value.getData();
			// Values without data or without a definition are not counted at all.
			if (valueData != null) {
				GReferrable definition = ARUtil.getDefinition(valueData, false);
				if (definition != null) {
					// The default of one applies when the definition carries no multiplicity.
					long upperMultiplicity = 1;
					if (definition instanceof GParamConfMultiplicity) {
						Multiplicity multiplicity = model.getMultiplicity((GParamConfMultiplicity) definition);
						upperMultiplicity = multiplicity.getUpperMultiplicity().longValue();
					}
					UniqueKey key = UniqueKey.createUniqueKey(value.getShortName(), valueData);

					Long cachedUpperMultiplicity = keys.get(key);
					// Example with upper multiplicity 1: the first value stores 0, and a second
					// value with the same key throws.
					if (upperMultiplicity == 1) {
						if (cachedUpperMultiplicity != null) {
							// No further value is allowed
							throw new TooManyObjectsFoundException("Parameter '" + value.getShortName() + "' is redefined.") //$NON-NLS-1$ //$NON-NLS-2$
									.setAffectedObjects(objectValues);
						}
						upperMultiplicity -= 1;
					} else {
						// Example with upper multiplicity 3: successive values store 2, 1 and 0. A
						// fourth value stores -1 and only logs a warning, so values beyond the
						// limit are not rejected here.
						if (cachedUpperMultiplicity != null) {
							upperMultiplicity = cachedUpperMultiplicity;
						}
						upperMultiplicity -= 1;
						if (upperMultiplicity < 0) {
							logger.log(Level.WARNING, "Multiplicity for parameter'" + value.getShortName() + "' violated."); //$NON-NLS-1$ //$NON-NLS-2$
						}
					}
					keys.put(key, upperMultiplicity);
				}
			}
		}
	}

	private List<SemanticObject> getSemanticObjects(List<EObject> interimResults, QueryHandler queryHandler) {
		long t0 = 0;
		// The timer is started only when FINE logging is on; otherwise t0 stays 0 and is never
		// read.
		if (logger.isLoggable(Level.FINE)) {
			t0 = System.nanoTime(); // benchmark start
		}

		List<SemanticObject> semanticObjects = new ArrayList<>();
		Set<EObject> resultList = new HashSet<>();
		for (EObject interimResult : interimResults) {
			if (interimResult.eIsProxy() || resultList.contains(interimResult)) {
				/*
				 * Skip proxies and avoid duplicate entries
				 */
				continue;
			}

			if (interimResult instanceof GReferrable) {
				/*
				 * Look up the SemanticObject of the referrable; all referrables
				 * it contains are marked as handled.
				 */
				GReferrable referrable = (GReferrable) interimResult;
				SemanticObject semanticObject = getSemanticObject(referrable, queryHandler);
				if (semanticObject != null) {
					semanticObjects.add(semanticObject);
					// Every referrable of the semantic object is marked as handled. An equal
					// object from another resource later in the input therefore does not produce a
					// second semantic object.
					resultList.addAll(semanticObject.getData());
				}
			} else {
				// Non-referrables are only logged and do not appear in the result.
				logger.warning("Value '" + ARUtil.getPathWithResource(interimResult) + "' is not a referrable. Skip creating a semantic object out of it.\nThe QueryHandler is: " + queryHandler); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}

		if (logger.isLoggable(Level.FINE)) {
			// Both lists are dumped only when FINE is enabled, because the dump renders the whole
			// input and the whole result. The duration is converted from nanoseconds to
			// microseconds.
			String inputAsString = Dumper.dump(interimResults);
			String semanticObjectsAsString = Dumper.dump(semanticObjects);
			String msg = String.format(
					"ARMU LogicARModelImpl.getSemanticObjects()\tinput=%s\thash of input=%#x\tresult=%s\thash of result=%#x\tDuration: %d us.", //$NON-NLS-1$
					inputAsString, Integer.valueOf(interimResults.hashCode()),
					semanticObjectsAsString, Integer.valueOf(semanticObjects.hashCode()),
					Long.valueOf((System.nanoTime() - t0) / 1000)); // benchmark
			logger.fine(msg);
		}

		return semanticObjects;
	}

	private SemanticObject applyFilter(SemanticObject semanticObject, QueryHandler queryHandler) {
		// The checks run in this order: null or no referrables, then variant handling (only if the
		// handler asks for it and the model is not variant free), then ECUC variant handling, then
		// the handler's accept. The first failure yields null.
		boolean isValid = (semanticObject != null && !semanticObject.getData().isEmpty());
		if (isValid && queryHandler.isVariantHandling() && !model.isVariantFree()) {
			AbstractLogicVariationPointHandler variationPointHandler = new LogicVariationPointHandler(model);
			isValid = variationPointHandler.validateSemantic(semanticObject);
		}

		if (isValid && queryHandler.isEcucVariantHandling()) {
			AbstractLogicVariationPointHandler ecucVariantHandler = new LogicEcucVariantHandler(model);
			isValid = ecucVariantHandler.validateSemantic(semanticObject);
		}

		if (isValid) {
			Collection<GReferrable> data = semanticObject.getData();
			for (GReferrable fragment : data) {
				/*
				 * The query handler is asked for every referrable representing
				 * the SemanticObject; if it does not accept all of them, the
				 * SemanticObject is rejected.
				 */
				if (!queryHandler.accept(fragment)) {
					isValid = false;
					break;
				}
			}
		}

		return isValid ? semanticObject : null;
	}

	/**
	 * Works like getSemanticObjects but returns model objects. Each accepted referrable is
	 * replaced by all referrables of its semantic object, non-referrables pass through unchanged,
	 * and proxies and repeats are dropped. Example: for input [a1, b, a2], where a1's semantic
	 * object holds a1 and a2, the result is those two referrables followed by b, and the later a2
	 * is skipped.
	 */
	public <T extends EObject> List<T> processResult(QueryHandler queryHandler, List<T> interimResults) {
		List<T> resultList = new ArrayList<T>();
		Set<T> tempSet = new HashSet<T>();
		for (EObject interimResult : interimResults) {
			if (interimResult.eIsProxy()) {
				continue;
			}
			if (tempSet.contains(interimResult)) {
				continue;
			}

			if (interimResult instanceof GReferrable) {
				GReferrable referrable = (GReferrable) interimResult;
				SemanticObject semanticObject = getSemanticObject(referrable, queryHandler);
				if (semanticObject != null) {
					@SuppressWarnings("unchecked")
					List<T> objects = (List<T>) semanticObject.getData();
					resultList.addAll(objects);
					tempSet.addAll(objects);
				}
			} else {
				@SuppressWarnings("unchecked")
				T tempObject = (T) interimResult;
				resultList.add(tempObject);
				tempSet.add(tempObject);
			}
		}
		return resultList;
	}

	public void removeObject(SemanticObject semanticObject) {
		// Removes each referrable of the semantic object, so its definitions in every resource are
		// removed.
		for (GReferrable referrable : semanticObject.getData()) {
			model.removeObject(referrable);
		}
	}

	@Override
	public int hashCode() {
		// Hash and equality depend only on the wrapped model, so two instances over the same model
		// are equal.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((model == null) ? 0 : model.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		LogicARModelImpl other = (LogicARModelImpl) obj;
		if (model == null) {
			if (other.model != null) {
				return false;
			}
		} else if (!model.equals(other.model)) {
			return false;
		}
		return true;
	}

	/**
	 * Searches for all referrables of every target at once. Each referenced object is mapped back
	 * through getSemanticObject, and settings for referrables of the same semantic object are
	 * merged into one collection.
	 */
	public Map<SemanticObject, Collection<Setting>> findCrossReferences(Collection<SemanticObject> targets, ModelObjects emfObjectsToSearch,
			ARFilter filter) {
		Map<SemanticObject, Collection<Setting>> results = new HashMap<>();
		Collection<GReferrable> eObjectsOfInterest = new HashSet<>();
		for (SemanticObject target : targets) {
			eObjectsOfInterest.addAll(target.getData());
		}
		MyUsageCrossReferencer referencer = new MyUsageCrossReferencer(emfObjectsToSearch)
				.setFilter(filter);
		Map<EObject, Collection<Setting>> map = referencer.findAllUsage(eObjectsOfInterest);
		for (Entry<EObject, Collection<Setting>> entry : map.entrySet()) {
			GReferrable referrable = (GReferrable) entry.getKey();
			SemanticObject semantic = getSemanticObject(referrable);
			Collection<Setting> settings = entry.getValue();
			Collection<Setting> refs = results.get(semantic);
			if (refs == null) {
				results.put(semantic, settings);
			} else {
				// This extends the settings collection that the referencer returned for an earlier
				// referrable.
				refs.addAll(settings);
			}
		}
		return results;
	}

	/**
	 * Each Predicate overload wraps the predicate in a QueryPredicate and delegates to its
	 * QueryHandler counterpart.
	 */
	public SemanticObject getSingleObject(ModelObjects modelObjects, Predicate predicate) {
		return getSingleObject(modelObjects, new QueryPredicate(predicate));
	}

	public List<SemanticObject> getObjects(ModelObjects modelObjects, Predicate predicate) {
		return getObjects(modelObjects, new QueryPredicate(predicate));
	}

	public boolean hasObject(ModelObjects modelObjects, Predicate predicate) {
		return hasObject(modelObjects, new QueryPredicate(predicate));
	}

	public <T extends ObjectValue<?, ?>> T getSingleObjectValue(ModelObjects modelObjects, Predicate predicate) {
		return getSingleObjectValue(modelObjects, new QueryPredicate(predicate));
	}

	public <T extends ObjectValue<?, ?>> List<T> getObjectValues(ModelObjects modelObjects, Predicate predicate) {
		return getObjectValues(modelObjects, new QueryPredicate(predicate));
	}

	/**
	 * Copies only the caller's variant handling flag and turns ECUC variant handling off. Its
	 * accept takes every object, so the final loop in applyFilter never rejects anything.
	 */
	private static final class PassThroughQueryHandler extends QueryHandler {

		PassThroughQueryHandler(QueryHandler queryHandler) {
			setVariantHandling(queryHandler.isVariantHandling());
			setEcucVariantHandling(false);
		}

		@Override
		public boolean accept(EObject object) {
			return true;
		}

		@Override
		public boolean select(EObject object) {
			return false;
		}
	}

	@Override
	public SemanticObject getSemanticObject(String qualifiedName, EClass eClass) {
		// Named lookups go to the cache, which searches the model while it is not enabled.
		return getCache().getSemanticObject(qualifiedName, eClass);
	}

	@Override
	public SemanticObject getSemanticObject(String qualifiedName, String eClassName) {
		// Uses the same cache lookup, with the class given by name.
		return getCache().getSemanticObject(qualifiedName, eClassName);
	}

}
