/*
 * Maps AUTOSAR referrables to shared semantic objects, one per unique key, so several referrables
 * with the same key resolve to the same object. Two maps guarded by one read-write lock hold the
 * key-to-object entries and the key each referrable was stored under. Adds and removals take the
 * write lock, and lookups take the read lock. Lookups go by referrable, or by path plus an EClass
 * or class name. The path lookup queries the model instead when caching is not enabled, and
 * stopping clears both maps.
 */
package com.lorrilix.artop.autosar.cache;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ARModelFactories;
import com.lorrilix.artop.autosar.ARUtil;
import com.lorrilix.artop.autosar.AutosarException;
import com.lorrilix.artop.autosar.LogicARModel;
import com.lorrilix.artop.autosar.ModelObjects;
import com.lorrilix.artop.autosar.SemanticObject;
import com.lorrilix.artop.autosar.internal.LogicARModelImpl;
import com.lorrilix.artop.autosar.internal.SemanticObjectImpl;
import com.lorrilix.artop.autosar.internal.UniqueKey;
import com.lorrilix.artop.autosar.predicates.AllPredicate;
import com.lorrilix.artop.autosar.predicates.InstanceOfPredicate;
import com.lorrilix.artop.autosar.predicates.ObjectQualifiedNamePredicate;

import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.sphinx.emf.metamodel.IMetaModelDescriptor;

public class SemanticObjectCache extends ShortNameBasedCache {

	private static Logger logger = Logger.getLogger(SemanticObjectCache.class.getName());

	/**
	 * Entries whose referrable list becomes empty are removed, so each value holds at least one
	 * referrable.
	 */
	private final Map<UniqueKey, SemanticObject> cachedSemanticObjects = new HashMap<UniqueKey, SemanticObject>();

	/**
	 * Remembers the key used at add time, so removal still finds the entry after the referrable's
	 * short name has changed and it would now produce a different key.
	 */
	private final Map<GReferrable, UniqueKey> keyForReferrable = new HashMap<GReferrable, UniqueKey>();

	private final LogicARModel logicModel;

	private final ReadWriteLock readWriteLock = new ReentrantReadWriteLock();

	public SemanticObjectCache(ARModel model) {
		super(model);
		this.logicModel = ARModelFactories.INSTANCE.getLogicARModel(model);
	}

	@Override
	public void stopCaching() {
		try {
			readWriteLock.writeLock().lock();
			cachedSemanticObjects.clear();
			keyForReferrable.clear();
		} finally {
			readWriteLock.writeLock().unlock();
		}
	}

	@Override
	protected long getCurrentCacheElementCount() {
		return cachedSemanticObjects.size();
	}

	public SemanticObjectImpl getSemanticObject(GReferrable referrable) {
		final SemanticObjectImpl result;
		if (referrable.eResource() == null) {
			// A referrable with no resource gets a fresh semantic object from the logic model,
			// which is neither looked up nor stored.
			result = (SemanticObjectImpl) ((LogicARModelImpl) logicModel).createSemanticObject(referrable);
		} else {
			try {
				readWriteLock.readLock().lock();
				UniqueKey key = keyForReferrable.get(referrable);
				// The stored key is preferred; a key is computed only for a referrable that was
				// never added.
				if (key == null) {
					key = UniqueKey.createUniqueKey(referrable);
				}
				result = (SemanticObjectImpl) cachedSemanticObjects.get(key);
			} finally {
				readWriteLock.readLock().unlock();
			}
			cacheHits++;
			if (result == null) {
				// A miss for a referrable that has a resource is logged, and null is returned.
				logger.log(Level.SEVERE, "Following referrable is not cached but it should be: " + ARUtil.getPathWithResource(referrable));
			}
		}
		return result;
	}

	@Override
	public void addObjectToCache(GReferrable referrable) {
		UniqueKey key = UniqueKey.createUniqueKey(referrable);
		try {
			readWriteLock.writeLock().lock();
			SemanticObjectImpl semanticObject = (SemanticObjectImpl) cachedSemanticObjects.get(key);
			// The first referrable for a key creates the semantic object; later referrables with
			// the same key are appended to it.
			if (semanticObject == null) {
				semanticObject = new SemanticObjectImpl(logicModel, key.getShortName(), key.getPath(), referrable);
				cachedSemanticObjects.put(key, semanticObject);
			} else {
				semanticObject.addReferrable(referrable);
			}
			// This overwrites any earlier key stored for this referrable.
			keyForReferrable.put(referrable, key);
		} finally {
			readWriteLock.writeLock().unlock();
		}
		// This is a high-water mark that only grows: sizes 3, 5 and then 4 leave it at 5.
		maxCacheElementCount = maxCacheElementCount < cachedSemanticObjects.size() ? cachedSemanticObjects.size() : maxCacheElementCount;
	}

	@Override
	public void removeObjectFromCache(GReferrable referrable) {
		try {
			readWriteLock.writeLock().lock();
			// The key comes from the stored map, not from the referrable's current state; for a
			// referrable that was never added it is null.
			UniqueKey key = keyForReferrable.remove(referrable);
			SemanticObjectImpl semanticObject = (SemanticObjectImpl) cachedSemanticObjects.get(key);
			if (semanticObject != null) {
				semanticObject.removeReferrable(referrable);
				// Dropping the last referrable removes the whole entry.
				if (semanticObject.getData().size() == 0) {
					cachedSemanticObjects.remove(key);
				}
			}
		} finally {
			readWriteLock.writeLock().unlock();
		}
		maxCacheElementCount = maxCacheElementCount < cachedSemanticObjects.size() ? cachedSemanticObjects.size() : maxCacheElementCount;
	}

	@Override
	public String dumpCacheContent() {
		StringBuffer result = new StringBuffer();
		List<String> cacheElements = new ArrayList<String>();
		for (UniqueKey key : cachedSemanticObjects.keySet()) {
			SemanticObject semanticObject = cachedSemanticObjects.get(key);
			cacheElements.add(getKeyAsString(key) + " = " + getSemanticObjectAsString(semanticObject));
		}
		// Lines are sorted so the dump order does not depend on HashMap iteration order.
		Collections.sort(cacheElements);
		for (String cacheElement : cacheElements) {
			result.append(cacheElement);
			result.append(ARCacheStatistics.NEW_LINE);
		}
		return result.toString();
	}

	private String getSemanticObjectAsString(SemanticObject semanticObject) {
		StringBuffer result = new StringBuffer();
		result.append("SemanticObject [");
		result.append("shortName=" + semanticObject.getShortName() + ", ");
		result.append("arObjects=");
		List<String> referrables = new ArrayList<String>();
		for (GReferrable referrable : semanticObject.getData()) {
			referrables.add(ARUtil.getPath(referrable));
		}
		// Referrable paths are sorted so repeated dumps print them in the same order.
		Collections.sort(referrables);
		for (String referrable : referrables) {
			result.append(" (" + referrable + ")");
		}
		return result.toString();
	}

	private String getKeyAsString(UniqueKey key) {
		StringBuffer result = new StringBuffer();
		result.append(key.getPath() + "/");
		result.append(key.getShortName());
		// For example, path /Pkg, short name Sig and an EClass named Port give
		// /Pkg/Sig(class=Port); a null EClass gives an empty class name.
		result.append("(class=" + (key.getEClass() != null ? key.getEClass().getName() : "") + ")");
		return result.toString();
	}

	/**
	 * @param shortNamePath should be unique
	 * @param eClass Class of the element looking for
	 * @return SemanticObject or null
	 */
	public SemanticObject getSemanticObject(String shortNamePath, EClass eClass) {
		// The map is filled only while caching is on; otherwise the object is searched in the model.
		if (!isEnabled()) {
			return logicModel.getSingleObject(ModelObjects.MO(model.getProject()),
					AllPredicate.AllP(ObjectQualifiedNamePredicate.OQNP(shortNamePath), InstanceOfPredicate.IOP(eClass.getName())));
		}
		// When caching is enabled, a hit needs this key to equal the one built from the referrable
		// at add time.
		UniqueKey key = UniqueKey.createUniqueKey(shortNamePath, eClass);
		try {
			readWriteLock.readLock().lock();
			return cachedSemanticObjects.get(key);
		} finally {
			readWriteLock.readLock().unlock();
		}
	}

	/**
	 * @param shortNamePath should be unique
	 * @param eClassName Name of the class of the element looking for
	 * @return SemanticObject or null
	 * @throws AutosarException in case the eClassName can not be resolved to a real EClass
	 */
	public SemanticObject getSemanticObject(String shortNamePath, String eClassName) {
		// The name is resolved in the root package of the model's AUTOSAR release metamodel. A
		// missing name, or a classifier that is not a class such as a data type, throws.
		IMetaModelDescriptor metaModelDescriptor = model.getARModelDescriptor().getAutosarReleaseDescriptor();
		EClassifier targetType = metaModelDescriptor.getRootEPackage().getEClassifier(eClassName);
		if (targetType == null) {
			throw new AutosarException("Could not resolve mapped EClass name for " + eClassName);
		} else if (!(targetType instanceof EClass)) {
			throw new AutosarException("Mapped type " + eClassName + " is not an EClass");
		}
		EClass eClass = (EClass) targetType;
		return getSemanticObject(shortNamePath, eClass);
	}
}
