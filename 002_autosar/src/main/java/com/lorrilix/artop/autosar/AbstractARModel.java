/*
 * Base AUTOSAR model bound to one Eclipse project: it answers queries and applies edits for that
 * project's model. Each query first goes through checkInput, then the optional ARModelCache, and
 * only on a cache miss to the QueryHandler itself. Each edit is wrapped in a runnable and handed
 * to executeInWriteTransaction, which runs it inside a workspace write transaction when an editing
 * domain can be found. Otherwise the runnable runs directly. Subclasses supply the actual creation
 * logic through the abstract _add* hooks, which are only reached from inside those runnables.
 * Equality and hashing depend on the project alone, while the cache, the variant-free flag and the
 * bad practice logger are per-instance state.
 */
package com.lorrilix.artop.autosar;

import com.lorrilix.artop.autosar.cache.ARCache;
import com.lorrilix.artop.autosar.cache.ARCacheManager;
import com.lorrilix.artop.autosar.cache.ARModelCache;
import com.lorrilix.artop.autosar.impl.PrebuildFormulaResolverImpl;
import com.lorrilix.artop.autosar.internal.ARBadPracticeLogger;
import com.lorrilix.artop.autosar.internal.ARListObjectValueWrapper;
import com.lorrilix.artop.autosar.internal.ARObjectValueWrapper;
import com.lorrilix.artop.autosar.internal.InternalARModel;
import com.lorrilix.artop.autosar.predicates.Predicate;

import gautosar.gecucdescription.GContainer;
import gautosar.gecucdescription.GInstanceReferenceValue;
import gautosar.gecucdescription.GModuleConfiguration;
import gautosar.gecucdescription.GParameterValue;
import gautosar.gecucdescription.GReferenceValue;
import gautosar.gecucparameterdef.GContainerDef;
import gautosar.gecucparameterdef.GModuleDef;
import gautosar.gecucparameterdef.GParamConfContainerDef;
import gautosar.ggenericstructure.ginfrastructure.GARObject;
import gautosar.ggenericstructure.ginfrastructure.GARPackage;
import gautosar.ggenericstructure.ginfrastructure.GAUTOSAR;
import gautosar.ggenericstructure.ginfrastructure.GIdentifiable;
import gautosar.ggenericstructure.ginfrastructure.GPackageableElement;

import java.math.BigInteger;
import java.security.InvalidParameterException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.sphinx.emf.model.IModelDescriptor;
import org.eclipse.sphinx.emf.model.ModelDescriptorRegistry;
import org.eclipse.sphinx.emf.util.WorkspaceEditingDomainUtil;
import org.eclipse.sphinx.emf.util.WorkspaceTransactionUtil;

/**
 * Two instances of the same concrete subclass for the same project compare equal, so maps keyed by
 * model treat them as one.
 */
public abstract class AbstractARModel implements ARModel, InternalARModel {

	/** Logger for the ARTOP Autosar model */
	protected static final Logger logger = Logger.getLogger("com.lorrilix.artop.autosar"); //$NON-NLS-1$

	/**
	 * Sole input to equals and hashCode; also used at transaction time to look up the project's
	 * model descriptors.
	 */
	protected final IProject project;

	/**
	 * Built once in the constructor from the project and never replaced.
	 */
	protected final ARModelConfiguration modelConfiguration;

	/**
	 * The cache holding the result of queries.
	 */
	private ARModelCache cache;

	/**
	 * Flag indicates whether model is variant free.
	 */
	private boolean isVariantFree;

	/** Writes the bad practice records of this model's project into its log file. */
	private final ARBadPracticeLogger badPracticeLogger;

	/**
	 * The configuration and the bad practice logger are created eagerly here; the query cache is
	 * not touched until the first query.
	 */
	protected AbstractARModel(IProject project) {
		this.project = project;
		modelConfiguration = new ARModelConfiguration(project);

		badPracticeLogger = new ARBadPracticeLogger(project);
	}

	/**
	 * Fetched on first use from ARCacheManager for this model and then kept, so later queries
	 * reuse the same cache instance.
	 */
	private ARModelCache getARModelCache() {
		if (cache == null) {
			cache = ARCacheManager.getInstance(this).getCache(ARModelCache.class);
		}
		return cache;
	}

	/**
	 * Only the bad practice logger is released; the fetched query cache is left as it is.
	 */
	public void close() {
		badPracticeLogger.close();
	}

	/**
	 * Always empty and immutable, even after getARModelCache has obtained a cache; callers cannot
	 * add to it.
	 */
	public List<ARCache> getCaches() {
		return Collections.emptyList();
	}

	public IProject getProject() {
		return project;
	}

	public ARModelConfiguration getARModelConfiguration() {
		return modelConfiguration;
	}

	/**
	 * Like the other create* methods, this only delegates to the object factory and opens no write
	 * transaction, unlike the add* methods below.
	 */
	public <T extends GAUTOSAR> T createAutosarObject() {
		return getObjectFactory().createAutosarObject();
	}

	public <T extends GARPackage> T createARPackage(String shortName) {
		return getObjectFactory().createARPackage(shortName);
	}

	public <T extends GContainer> T createContainer(GContainer parentContainer, String childContainerDefShortName, String shortName) {
		return getObjectFactory().createContainer(parentContainer, childContainerDefShortName, shortName);
	}

	public <T extends GContainer> T createContainer(GModuleConfiguration moduleConfiguration, String childContainerDefShortName, String shortName) {
		return getObjectFactory().createContainer(moduleConfiguration, childContainerDefShortName, shortName);
	}

	public <T extends GContainer> T createContainer(GContainerDef containerDefinition, String shortName) {
		return getObjectFactory().createContainer(containerDefinition, shortName);
	}

	public <T extends GModuleConfiguration> T createModuleConfiguration(GModuleDef moduleDef, String shortName) {
		return getObjectFactory().createModuleConfiguration(moduleDef, shortName);
	}

	/**
	 * Runs the full getObjects path (cache included) and reduces it with ListUtil.getSingleResult;
	 * an ARException raised by that reduction is wrapped in an ARQueryException that carries both
	 * inputs for diagnosis.
	 */
	public <T extends EObject> T getSingleObject(ModelObjects modelObjects, QueryHandler queryHandler) {
		try {
			checkInput(modelObjects, queryHandler);
			return ListUtil.<T> getSingleResult(getObjects(modelObjects, queryHandler));
		} catch (ARException ex) {
			throw new ARQueryException(ex).setModelObjects(modelObjects).setQueryHandler(queryHandler);
		}
	}

	/**
	 * Timing and dumping happen only when FINE logging is on; the duration is nanoseconds divided
	 * by 1000, so 2,500,000 ns is logged as 2500 us.
	 */
	public <T extends EObject> List<T> getObjects(ModelObjects modelObjects, QueryHandler queryHandler) {
		try {
			long t0 = 0L;
			// Read once so the start time and the final dump are either both taken or both
			// skipped.
			boolean doDump = logger.isLoggable(Level.FINE); // NOSONAR

			if (doDump) {
				t0 = System.nanoTime();
			}

			checkInput(modelObjects, queryHandler);
			List<T> objects = null;
			// The enabled check is repeated on each call, so switching the cache off takes effect
			// on the next query.
			if (getARModelCache().isEnabled()) {
				objects = getARModelCache().getObjects(modelObjects, queryHandler);
			}
			// Null means the cache was disabled or had no entry; an empty list from the cache is a
			// hit and is returned as is.
			if (objects == null) {
				objects = _getObjects(modelObjects, queryHandler);
			}

			if (doDump) {
				// Building the dump string can be costly, which is why it sits behind the FINE
				// check.
				String resultsAsString = Dumper.dump(objects);
				String msg = String.format("ARMU getObjects()\t%s\t%s\tresults=%s\tDuration: %d us.", //$NON-NLS-1$
						modelObjects.toString(), queryHandler.toString(), resultsAsString, (System.nanoTime() - t0) / 1000);
				logger.fine(msg);
			}

			return objects;
		} catch (ARException ex) {
			throw new ARQueryException(ex).setModelObjects(modelObjects).setQueryHandler(queryHandler);
		}
	}

	/**
	 * Bypasses both the cache and checkInput, and runs the handler through ExecuteQOVSNOldStyle so
	 * that QueryObjectValueShortName handlers see container types allowed for the duration of the
	 * call.
	 */
	public <T extends EObject> List<T> _getObjects(final ModelObjects modelObjects, final QueryHandler queryHandler) {
		return new ExecuteQOVSNOldStyle<List<T>>().execute(new ExecuteQOVSNOldStyle.Handler<List<T>>() {
			@Override
			public List<T> execute() {
				return queryHandler.getObjects(AbstractARModel.this, modelObjects);
			}
		}, queryHandler);
	}

	public <T extends ObjectValue<?, ?>> T getSingleObjectValue(ModelObjects modelObjects, QueryHandler queryHandler) {
		try {
			checkInput(modelObjects, queryHandler);
			return ListUtil.<T> getSingleResult(getObjectValues(modelObjects, queryHandler));
		} catch (ARException ex) {
			throw new ARQueryException(ex).setModelObjects(modelObjects).setQueryHandler(queryHandler);
		}
	}

	/**
	 * Unlike getObjects, this neither consults the cache nor goes through ExecuteQOVSNOldStyle;
	 * the handler is called directly.
	 */
	public <T extends ObjectValue<?, ?>> List<T> getObjectValues(ModelObjects modelObjects, QueryHandler queryHandler) {
		try {
			checkInput(modelObjects, queryHandler);
			return queryHandler.getObjectValues(this, modelObjects);
		} catch (ARException ex) {
			throw new ARQueryException(ex).setModelObjects(modelObjects).setQueryHandler(queryHandler);
		}
	}

	/**
	 * No ARException catch here, so handler failures reach the caller without the ARQueryException
	 * wrapper the other query methods add.
	 */
	public boolean hasObject(final ModelObjects modelObjects, final QueryHandler queryHandler) {
		checkInput(modelObjects, queryHandler);

		Boolean result = new ExecuteQOVSNOldStyle<Boolean>().execute(new ExecuteQOVSNOldStyle.Handler<Boolean>() {
			@Override
			public Boolean execute() {
				return queryHandler.hasObject(AbstractARModel.this, modelObjects);
			}
		}, queryHandler);

		return result.booleanValue();
	}

	/**
	 * Uses the editing domain of the first matching model descriptor; if the project has none for
	 * this release, the domain stays null and the runnable runs outside any transaction.
	 */
	public void executeInWriteTransaction(Runnable runnable, String operationLabel) {
		// Get an arbitrary transactional editing domain
		TransactionalEditingDomain transactionalEditingDomain = null;
		// The descriptors are looked up now, as the project may have been loaded after this model was made.
		for (IModelDescriptor modelDescriptor : ModelDescriptorRegistry.INSTANCE.getModels(project, getARModelDescriptor().getAutosarReleaseDescriptor())) {
			transactionalEditingDomain = WorkspaceEditingDomainUtil.getEditingDomain(modelDescriptor);
			// Stops at the first descriptor; any further descriptors for the project are ignored.
			break;
		}

		executeInWriteTransaction(transactionalEditingDomain, runnable, operationLabel);
	}

	/**
	 * The editing domain is taken from the object the runnable targets, so edits land in the
	 * domain that owns that object.
	 */
	public void executeInWriteTransaction(TransactionRunnable runnable) {
		// Get transactional editing domain for the object to run
		// transactional command on
		TransactionalEditingDomain transactionalEditingDomain = WorkspaceEditingDomainUtil.getEditingDomain(runnable.getObject());
		executeInWriteTransaction(transactionalEditingDomain, runnable, runnable.getOperationLabel());
	}

	@SuppressWarnings("nls")
	private void executeInWriteTransaction(TransactionalEditingDomain transactionalEditingDomain, Runnable runnable, String operationLabel) {
		if (transactionalEditingDomain != null) {
			try {
				/* Create transaction options with current AR model set as extended option */
				Map<String, Object> extendedOptions = new HashMap<String, Object>(WorkspaceTransactionUtil.getDefaultTransactionOptions());
				/* Add the AR model */
				extendedOptions.put(ARModel.class.getName(), AbstractARModel.this);

				/* Execute Runnable inside write transaction */
				IOperationHistory operationHistory = WorkspaceTransactionUtil.getOperationHistory(transactionalEditingDomain);
				WorkspaceTransactionUtil.executeInWriteTransaction(transactionalEditingDomain, runnable, operationLabel, operationHistory, extendedOptions,
						null);
			} catch (OperationCanceledException ex) {
				throw new ARException(ex);
			} catch (ExecutionException ex) {
				throw new ARException(ex);
			}
		} else {
			// Run Runnable outside write transaction
			try {
				runnable.run();
			} catch (ARException ex) {
				// Rethrown unchanged to avoid wrapping an ARException inside another one.
				throw ex;
			} catch (RuntimeException ex) {
				// Other runtime failures, such as the IllegalArgumentException from
				// checkContainer, surface as ARException on this path.
				throw new ARException(ex);
			}
		}
	}

	/**
	 * Called only from addContainer below, inside the write transaction it opens.
	 */
	protected abstract <T extends GContainer> T _addContainer(GModuleConfiguration moduleConfiguration, String containerDefShortName, String shortName);

	public <T extends GContainer> T addContainer(final GModuleConfiguration moduleConfiguration, final String containerDefShortName, final String shortName) {
		// A one-element array carries the result out of the anonymous runnable, because captured
		// locals must be final.
		final GContainer[] result = new GContainer[1];
		executeInWriteTransaction(new TransactionRunnable(moduleConfiguration, "addContainer") { //$NON-NLS-1$
					@Override
					public void run() {
						result[0] = _addContainer(moduleConfiguration, containerDefShortName, shortName);
					}

				});
		// Because of erasure this cast is not checked here; a subclass returning another container
		// type fails at the caller's assignment.
		@SuppressWarnings("unchecked")
		T temp = (T) result[0];
		return temp;
	}

	/**
	 * Rejects a container whose definition is not among the module definition's containers before
	 * it is added.
	 */
	public <T extends GContainer> void addContainer(final GModuleConfiguration moduleConfiguration, final T container) {
		executeInWriteTransaction(new TransactionRunnable(moduleConfiguration, "addContainer") { //$NON-NLS-1$
					@Override
					public void run() {
						checkContainer(moduleConfiguration.gGetDefinition().gGetContainers(), container);
						moduleConfiguration.gGetContainers().add(container);
					}
				});
	}

	/**
	 * The bulk variant adds every container without the definition check done by the
	 * single-container add.
	 */
	public <T extends GContainer> void addContainers(final GModuleConfiguration parent, final Collection<T> containers) {
		executeInWriteTransaction(new TransactionRunnable(parent, "addContainers") { //$NON-NLS-1$
					@Override
					public void run() {
						parent.gGetContainers().addAll(containers);
					}
				});
	}

	/**
	 * The definition check applies only when the parent's definition is a GParamConfContainerDef;
	 * for other definition kinds the sub-container is added unchecked.
	 */
	public <T extends GContainer> void addContainer(final T parent, final T subContainer) {
		executeInWriteTransaction(new TransactionRunnable(parent, "addContainer") { //$NON-NLS-1$
					@Override
					public void run() {
						GContainerDef containerDef = parent.gGetDefinition();
						if (containerDef instanceof GParamConfContainerDef) {
							GParamConfContainerDef paramConfContainerDef = (GParamConfContainerDef) containerDef;
							checkContainer(paramConfContainerDef.gGetSubContainers(), subContainer);
						}
						parent.gGetSubContainers().add(subContainer);
					}
				});
	}

	/**
	 * No definition check is made for any of the sub-containers.
	 */
	public <T extends GContainer> void addContainers(final T parent, final Collection<T> subContainers) {
		executeInWriteTransaction(new TransactionRunnable(parent, "addContainers") { //$NON-NLS-1$
					@Override
					public void run() {
						parent.gGetSubContainers().addAll(subContainers);
					}
				});
	}

	/**
	 * Membership is tested with List.contains, so a definition from a different module definition
	 * makes the call throw.
	 */
	protected <T extends GContainer> void checkContainer(List<GContainerDef> containerDefs, GContainer container) {
		if (!containerDefs.contains(container.gGetDefinition())) {
			@SuppressWarnings("nls")
			String message = "Container '" + container.gGetShortName() + "' has an invalid container definition";
			throw new IllegalArgumentException(message);
		}
	}

	/**
	 * Hook run inside the transaction opened by the addContainer overload just below.
	 */
	protected abstract <T extends GContainer> T _addContainer(GContainer container, String containerDefShortName, String shortName);

	public <T extends GContainer> T addContainer(final GContainer container, final String containerDefShortName, final String shortName) {
		final GContainer[] result = new GContainer[1];
		executeInWriteTransaction(new TransactionRunnable(container, "addContainer") { //$NON-NLS-1$
					@Override
					public void run() {
						result[0] = _addContainer(container, containerDefShortName, shortName);
					}
				});
		@SuppressWarnings("unchecked")
		T temp = (T) result[0];
		return temp;
	}

	/**
	 * Hook run inside the transaction opened by addARPackage(T, String).
	 */
	protected abstract <T extends GARPackage> T _addARPackage(T arPackage, String shortName);

	public <T extends GARPackage> T addARPackage(final T arPackage, final String shortName) {
		final GARPackage[] result = new GARPackage[1];
		executeInWriteTransaction(new TransactionRunnable(arPackage, "addARPackage") { //$NON-NLS-1$
					@Override
					public void run() {
						result[0] = _addARPackage(arPackage, shortName);
					}
				});
		@SuppressWarnings("unchecked")
		T temp = (T) result[0];
		return temp;
	}

	/**
	 * Hook run inside the transaction opened by addARPackage(GAUTOSAR, String).
	 */
	protected abstract <T extends GARPackage> T _addARPackage(GAUTOSAR autosar, String shortName);

	public <T extends GARPackage> T addARPackage(final GAUTOSAR autosar, final String shortName) {
		final GARPackage[] result = new GARPackage[1];
		executeInWriteTransaction(new TransactionRunnable(autosar, "addARPackage") { //$NON-NLS-1$
					@Override
					public void run() {
						result[0] = _addARPackage(autosar, shortName);
					}
				});
		@SuppressWarnings("unchecked")
		T temp = (T) result[0];
		return temp;
	}

	/**
	 * Hook run inside the transaction opened by addModuleConfiguration; its result is stored
	 * through a GPackageableElement slot and then cast to T.
	 */
	protected abstract <T extends GModuleConfiguration> T _addModuleConfiguration(GARPackage arPackage, GModuleDef moduleDef, String shortName);

	public <T extends GModuleConfiguration> T addModuleConfiguration(final GARPackage arPackage, final GModuleDef moduleDef, final String shortName) {
		final GPackageableElement[] result = new GPackageableElement[1];
		executeInWriteTransaction(new TransactionRunnable(arPackage, "addModuleConfiguration") { //$NON-NLS-1$
					@Override
					public void run() {
						result[0] = _addModuleConfiguration(arPackage, moduleDef, shortName);
					}
				});
		@SuppressWarnings("unchecked")
		T temp = (T) result[0];
		return temp;
	}

	/**
	 * Appends to the package elements with no definition check.
	 */
	public <T extends GModuleConfiguration> void addModuleConfiguration(final GARPackage arPackage, final T moduleConfiguration) {
		executeInWriteTransaction(new TransactionRunnable(arPackage, "addModuleConfiguration") { //$NON-NLS-1$
					@Override
					public void run() {
						arPackage.gGetElements().add(moduleConfiguration);
					}
				});
	};

	/**
	 * Same as removeObject; there is no container-specific handling.
	 */
	public void removeContainer(final GContainer container) {
		removeObject(container);
	}

	/**
	 * Does nothing when the value has no data; attribute values are removed through removeValue,
	 * and any other value removes its data object in a write transaction.
	 */
	public void removeObjectValue(final ObjectValue<?, ?> objectValue) {
		if (objectValue.getData() != null) {
			if (objectValue instanceof AttributeObjectValue<?, ?>) {
				((AttributeObjectValue<?, ?>) objectValue).removeValue();
			} else {
				removeObject(objectValue.getData());
			}
		}
	}

	/**
	 * EcoreUtil.remove detaches the object from its containing feature, or from its resource when
	 * it has no container.
	 */
	public void removeObject(final EObject object) {
		executeInWriteTransaction(new TransactionRunnable(object, "removeObject") { //$NON-NLS-1$
					@Override
					public void run() {
						EcoreUtil.remove(object);
					}
				});
	}

	/**
	 * Receives the raw value; the typed add*Value methods below all pass through this hook.
	 */
	protected abstract <T extends ObjectValue<? extends GARObject, ?>> T _addObjectValue(GARObject object, String parameterName, Object value);

	/**
	 * The same operation label is used whatever kind of value is added.
	 */
	public <T extends ObjectValue<? extends GARObject, ?>> T addObjectValue(final GARObject object, final String parameterName, final Object value) {
		final Object[] result = new Object[1];
		executeInWriteTransaction(new TransactionRunnable(object, "addStringValue") { //$NON-NLS-1$
					@Override
					public void run() {
						result[0] = _addObjectValue(object, parameterName, value);
					}
				});
		@SuppressWarnings("unchecked")
		T temp = (T) result[0];
		return temp;
	}

	/**
	 * Reads the attribute through a wrapper; if it holds a List, the value is appended in place (a
	 * list of 2 entries becomes 3) and a wrapper for that element is returned. This method opens
	 * no transaction of its own.
	 */
	protected <D extends GARObject, V> ObjectValue<D, V> addAttributeValue(D object, String attributeName, V value) {
		ARObjectValueWrapper<GARObject, Object> valueReader = new ARObjectValueWrapper<GARObject, Object>(object, attributeName);
		Object returnValue = valueReader.getValue();
		if (returnValue instanceof List<?>) {
			@SuppressWarnings("unchecked")
			List<Object> listValue = (List<Object>) returnValue;
			listValue.add(value);
			AttributeObjectValue<D, V> objectValue = new ARListObjectValueWrapper<D, V>(object, attributeName, value);
			return objectValue;
		} else {
			@SuppressWarnings("nls")
			StringBuilder message = new StringBuilder();
			message.append("Cannot add the value '");
			message.append(value);
			message.append("' to the attribute '");
			message.append(attributeName);
			message.append("' of ");
			message.append(ARUtil.getPathWithResource(object));
			message.append(". Either this attribute is not defined for this object, or it is not a List. This methods works only for attributes of type List.");
			// Any attribute that is absent or not a List ends up here.
			throw new ARException(message.toString());
		}
	}

	public <T extends GParameterValue> ParameterStringValue<T> addStringValue(GContainer container, String parameterName, String value) {
		// The cast to the raw ParameterStringValue type is checked at runtime, so a hook returning
		// another value kind throws ClassCastException here; the other typed adds behave the same
		// way.
		return (ParameterStringValue<T>) addObjectValue(container, parameterName, value);
	}

	public <T extends GParameterValue> ParameterEnumerationValue<T> addEnumerationValue(GContainer container, String parameterName, String value) {
		return (ParameterEnumerationValue<T>) addObjectValue(container, parameterName, value);
	}

	public <T extends GParameterValue> ParameterIntegerValue<T> addIntegerValue(GContainer container, String parameterName, Integer value) {
		return (ParameterIntegerValue<T>) addObjectValue(container, parameterName, value);
	}

	public <T extends GParameterValue> ParameterIntegerValue<T> addIntegerValue(GContainer container, String parameterName, BigInteger value) {
		return (ParameterIntegerValue<T>) addObjectValue(container, parameterName, value);
	}

	public <T extends GParameterValue> ParameterDoubleValue<T> addDoubleValue(GContainer container, String parameterName, Double value) {
		return (ParameterDoubleValue<T>) addObjectValue(container, parameterName, value);
	}

	public <T extends GParameterValue> ParameterBooleanValue<T> addBooleanValue(GContainer container, String parameterName, Boolean value) {
		return (ParameterBooleanValue<T>) addObjectValue(container, parameterName, value);
	}

	public <D extends GReferenceValue, V extends GIdentifiable> ReferenceValue<D, V> addReferenceValue(final GContainer container, final String referenceName,
			final GIdentifiable target) {
		// The target object is passed as the value, and the hook decides how the reference is
		// built.
		return (ReferenceValue<D, V>) addObjectValue(container, referenceName, target);
	}

	protected abstract <D extends GInstanceReferenceValue, V extends GARObject> InstanceReferenceValue<D, V> _addInstanceReferenceValue(GContainer container,
			String referenceName, GARObject target, Object context);

	public <D extends GInstanceReferenceValue, V extends GARObject> InstanceReferenceValue<D, V> addInstanceReferenceValue(final GContainer container,
			final String referenceName, final GARObject target, final Object context) {
		// A raw array is used because a generic array cannot be created; the unchecked return
		// relies on the hook's result type.
		final InstanceReferenceValue[] result = new InstanceReferenceValue[1];
		executeInWriteTransaction(new TransactionRunnable(container, "addInstanceReferenceValue") { //$NON-NLS-1$
					@Override
					public void run() {
						result[0] = _addInstanceReferenceValue(container, referenceName, target, context);
					}
				});
		return result[0];
	}

	/**
	 * Same single-result reduction used by getSingleObject.
	 */
	protected <T> T getSingleResult(List<T> result) {
		return ListUtil.<T> getSingleResult(result);
	}

	/**
	 * Lookup by name through ARUtil; no transaction or cache is involved.
	 */
	public <T extends GContainerDef> T getContainerDef(GModuleConfiguration moduleConfiguration, String containerDefName) {
		return ARUtil.getContainerDef(moduleConfiguration, containerDefName);
	}

	public <T extends GContainerDef> T getContainerDef(GContainer container, String containerDefName) {
		return ARUtil.getContainerDef(container, containerDefName);
	}

	protected <T extends GContainerDef> T getContainerDef(List<? extends EObject> containers, String containerDefName) {
		return ARUtil.getContainerDef(containers, containerDefName);
	}

	@Override
	public ARSearchEngine getSearchEngine() {
		// A new engine is returned on each call, so no search state is shared between callers.
		return new ARDefaultSearchEngine();
	}

	/**
	 * Gets a path of an object, including its resource.
	 *
	 * @param object
	 *            The object to get the path for.
	 * @return The path.
	 */
	@SuppressWarnings("nls")
	public static String getPath(EObject object) {
		// Same as getPath(object, true).
		return ARUtil.getPath(object, true);
	}

	/**
	 * Gets a path of an object
	 *
	 * @param object
	 *            The object to get the path for.
	 * @param addResource
	 *            Indicates if the resource should be added to the path too.
	 *
	 * @return The path.
	 *
	 */
	public static String getPath(EObject object, boolean addResource) {
		return ARUtil.getPath(object, addResource);
	}

	/** Checks if queries are possible on the object. */
	protected static void checkInput(ModelObjects modelObjects, QueryHandler... queryHandler) {
		checkInput(modelObjects);
		checkInput(queryHandler);
	}

	protected static void checkInput(ModelObjects modelObjects) {
		// InvalidParameterException is not an ARException, so it escapes the query methods' catch
		// blocks unwrapped.
		if ((modelObjects == null) || (modelObjects.getObjects() == null)) {
			throw new InvalidParameterException("Model data has no data or is null.");
		}
	}

	protected static void checkInput(QueryHandler... queryHandler) {
		// Only the first handler is checked; an empty array or a null first element throws, while
		// later elements are not inspected.
		if ((queryHandler == null) || (queryHandler.length == 0) || (queryHandler[0] == null)) { // NOSONAR
			throw new InvalidParameterException("Query handler is null.");
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses only the project, matching equals; a null project contributes 0.
		result = prime * result + ((project == null) ? 0 : project.hashCode());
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
		// Exact class comparison, so different subclasses on the same project are never equal.
		if (getClass() != obj.getClass()) {
			return false;
		}
		AbstractARModel other = (AbstractARModel) obj;
		if (project == null) {
			if (other.project != null) {
				return false;
			}
		} else if (!project.equals(other.project)) {
			return false;
		}
		return true;
	}

	/**
	 * Runs a query with container types temporarily allowed for {@link QueryObjectValueShortName} handlers.
	 */
	private static final class ExecuteQOVSNOldStyle<T> {

		interface Handler<T> {
			T execute();
		}

		@SuppressWarnings("nls")
		T execute(Handler<T> executer, QueryHandler queryHandler) {
			// Stays null for handlers of other types, which makes the restore in finally a no-op.
			Boolean allowContainerTypes = null;
			try {
				if (queryHandler instanceof QueryObjectValueShortName) {
					allowContainerTypes = ((QueryObjectValueShortName) queryHandler).isAllowContainerTypes();
					((QueryObjectValueShortName) queryHandler).setAllowContainerTypes(true);
				}

				return executer.execute();
			} finally {
				if (allowContainerTypes != null) { // NOSONAR
					((QueryObjectValueShortName) queryHandler).setAllowContainerTypes(allowContainerTypes);
				}
			}
		}
	}

	/**
	 * Each Predicate overload wraps the predicate in a QueryPredicate and follows the same path as
	 * the QueryHandler variant, cache included.
	 */
	public <T extends EObject> T getSingleObject(ModelObjects modelObjects, Predicate predicate) {
		return getSingleObject(modelObjects, new QueryPredicate(predicate));
	}

	public <T extends EObject> List<T> getObjects(ModelObjects modelObjects, Predicate predicate) {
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
	 * A fresh resolver is built on each call and runs synchronously against this model.
	 */
	public void resolvePrebuildVariationPoints() {
		PrebuildVariationPointsResolver prebuildVariationPointsResolver = new PrebuildVariationPointsResolver(this);
		prebuildVariationPointsResolver.run();
	}

	/**
	 * As with variation points, a new formula resolver is created per call and run at once.
	 */
	public void resolveFormulas() {
		PrebuildFormulaResolver prebuildFormulaResolver = new PrebuildFormulaResolverImpl(this);
		prebuildFormulaResolver.run();
	}

	/**
	 * False until set; this class only stores the flag and never acts on it.
	 */
	public boolean isVariantFree() {
		return isVariantFree;
	}

	@Override
	public AbstractARModel isVariantFree(boolean variantFree) {
		isVariantFree = variantFree;
		return this;
	}

}
