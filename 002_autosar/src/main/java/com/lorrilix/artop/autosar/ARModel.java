package com.lorrilix.artop.autosar;

import com.lorrilix.artop.autosar.predicates.Predicate;

import gautosar.gecucdescription.GContainer;
import gautosar.gecucdescription.GInstanceReferenceValue;
import gautosar.gecucdescription.GModuleConfiguration;
import gautosar.gecucdescription.GParameterValue;
import gautosar.gecucdescription.GReferenceValue;
import gautosar.gecucparameterdef.GContainerDef;
import gautosar.gecucparameterdef.GModuleDef;
import gautosar.gecucparameterdef.GParamConfMultiplicity;
import gautosar.ggenericstructure.ginfrastructure.GARObject;
import gautosar.ggenericstructure.ginfrastructure.GARPackage;
import gautosar.ggenericstructure.ginfrastructure.GAUTOSAR;
import gautosar.ggenericstructure.ginfrastructure.GIdentifiable;

import java.math.BigInteger;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;

/**
 * This interface is dedicated to AUTOSAR model management.
 */
public interface ARModel {

	/**
	 * Provides the corresponding AUTOSAR project to this AUTOSAR model.
	 *
	 * @return the AUTOSAR project corresponding to this AUTOSAR model.
	 */
	public IProject getProject();

	/**
	 * Provides the corresponding AUTOSAR configuration for this AUTOSAR model.
	 *
	 * @return the configuration of this AUTOSAR model.
	 * @see ARModelConfiguration
	 */
	public ARModelConfiguration getARModelConfiguration();

	/**
	 * Provides the AUTOSAR model descriptor for this AUTOSAR model.
	 *
	 * @return the AUTOSAR model descriptor for this AUTOSAR model.
	 */
	public ARModelDescriptor getARModelDescriptor();
	
	/**
	 * Provides the AUTOSAR model informations for this AUTOSAR model.
	 *
	 * @return the AUTOSAR model informations for this AUTOSAR model.
	 */
	public ARInformationCollection getARInformations();

	/**
	 * Executes the given {@link TransactionRunnable} in a write transaction on this AUTOSAR model.
	 *
	 * @param transactionRunnable
	 *            the {@link TransactionRunnable} to execute
	 */
	public void executeInWriteTransaction(TransactionRunnable transactionRunnable);

	/**
	 * Executes the given {@link Runnable} in a write transaction on this AUTOSAR model.
	 *
	 * @param runnable
	 *            the {@link Runnable} to execute
	 * @param name
	 *            the transaction name
	 */
	public void executeInWriteTransaction(Runnable runnable, String name);

	/**
	 * Returns a single model object for the model using the given external remote query handler.
	 *
	 * @param <T>
	 *            the excepted returned type
	 * @param modelObjects
	 *            the closed list of model objects to browse
	 * @param queryHandler
	 *            the external remote query handler
	 * @return a single model object accepted and selected by the external remote query handler
	 * @see QueryHandler
	 */
	public <T extends EObject> T getSingleObject(ModelObjects modelObjects, QueryHandler queryHandler);

	/**
	 * Returns a single model object for the model using the given predicate.
	 *
	 * @param <T>
	 *            the excepted returned type
	 * @param modelObjects
	 *            the closed list of model objects to browse
	 * @param predicate
	 *            the predicate
	 * @return a single model object accepted and selected by the predicate
	 * @see Predicate
	 */
	public <T extends EObject> T getSingleObject(ModelObjects modelObjects, Predicate predicate);

	/**
	 * Returns all model objects for the model using the given external remote query handler.
	 *
	 * @param <T>
	 *            the excepted returned type of the selected objects in the list
	 * @param modelObjects
	 *            the closed list of model objects to browse
	 * @param queryHandler
	 *            the external remote query handler
	 * @return all model objects accepted and selected by the external remote query handler
	 * @see QueryHandler
	 */
	public <T extends EObject> List<T> getObjects(ModelObjects modelObjects, QueryHandler queryHandler);

	/**
	 * Returns all model objects for the model using the given predicate.
	 *
	 * @param <T>
	 *            the excepted returned type of the selected objects in the list
	 * @param modelObjects
	 *            the closed list of model objects to browse
	 * @param predicate
	 *            the predicate
	 * @return all model objects accepted and selected by the predicate
	 * @see Predicate
	 */
	public <T extends EObject> List<T> getObjects(ModelObjects modelObjects, Predicate predicate);

	/**
	 * Verifies if the model contains at least one model object accepted and selected by the given remote query handler.
	 *
	 * @param modelObjects
	 *            the closed list of model objects to browse
	 * @param queryHandler
	 *            the queryHandler
	 * @return <code>true</code> if at least one model object matching according to the given queryHandler is found;
	 *         <code>false</code> otherwise.
	 */
	boolean hasObject(ModelObjects modelObjects, QueryHandler queryHandler);

	/**
	 * Verifies if the model contains at least one model object accepted and selected by the predicate.
	 *
	 * @param modelObjects
	 *            the closed list of model objects to browse
	 * @param predicate
	 *            the predicate
	 * @return <code>true</code> if at least one model object matching according to the given predicate is found;
	 *         <code>false</code> otherwise.
	 * @see Predicate
	 */
	boolean hasObject(ModelObjects modelObjects, Predicate predicate);

	/**
	 * Returns a single object value for the model using the given external remote query handler.
	 *
	 * @param <T>
	 *            the excepted generic type of the returned object value
	 * @param modelObjects
	 *            the closed list of model objects to browse
	 * @param queryHandler
	 *            the external remote query handler
	 * @return a single object value accepted and selected by the external remote query handler
	 * @see QueryHandler
	 */
	public <T extends ObjectValue<?, ?>> T getSingleObjectValue(ModelObjects modelObjects, QueryHandler queryHandler);

	/**
	 * Returns a single object value for the model using the given predicate.
	 *
	 * @param <T>
	 *            the excepted generic type of the returned object value
	 * @param modelObjects
	 *            the closed list of model objects to browse
	 * @param predicate
	 *            the predicate
	 * @return a single object value accepted and selected by the predicate
	 * @see Predicate
	 */
	public <T extends ObjectValue<?, ?>> T getSingleObjectValue(ModelObjects modelObjects, Predicate predicate);

	/**
	 * Returns all object values for the model using the given external remote query handler.
	 *
	 * @param modelObjects
	 *            the closed list of model objects to browse
	 * @param queryHandler
	 *            the external remote query handler
	 * @param <T> the excepted generic type of the returned object values
	 *  @return all object values accepted and selected by the external remote query handler
	 * @see QueryHandler
	 */
	public <T extends ObjectValue<?, ?>> List<T> getObjectValues(ModelObjects modelObjects, QueryHandler queryHandler);

	/**
	 * Returns all object values for the model using the given predicate.
	 *
	 * @param modelObjects
	 *            the closed list of model objects to browse
	 * @param predicate
	 *            the predicate
	 * @param <T> the excepted generic type of the returned object values
	 * @return all object values accepted and selected by the predicate
	 * @see Predicate
	 */
	public <T extends ObjectValue<?, ?>> List<T> getObjectValues(ModelObjects modelObjects, Predicate predicate);

	/**
	 * 
	 * Creates a new AUTOSAR container with the given shortName in the given parent container according to the
	 * corresponding container definition name.
	 * 
	 * <p>
	 * <b>Note:</b> It is recommended to instead use {@link ARModel#addContainer(GModuleConfiguration, String, String)} or
	 * {@link ARModel#addContainer(GContainer, String, String)} to create and add a container.
	 *
	 * @param <T>
	 *            the generic container type.
	 * @param parentContainer
	 *            the parent container
	 * @param definitionName
	 *            the short name of the container definition
	 * @param shortName
	 *            the shortName of the container to create
	 * @return a new AUTOSAR container with the given shortName in the given parent container according to the
	 *         corresponding container definition name. Note that the new container was neither actually added to the
	 *         model nor to the parent container.
	 */
	@Deprecated
	public <T extends GContainer> T createContainer(GContainer parentContainer, String definitionName, String shortName);

	/**
	 * 
	 * Creates a new AUTOSAR container with the given shortName in the given module configuration according to the
	 * corresponding container definition name.
	 * 
	 * <p>
	 * <b>Note:</b> It is recommended to instead use {@link ARModel#addContainer(GModuleConfiguration, String, String)} to create
	 * and add a container.
	 *
	 * @param <T>
	 *            the generic container type.
	 * @param moduleConfiguration
	 *            the module configuration
	 * @param definitionName
	 *            the short name of the container definition
	 * @param shortName
	 *            the shortName of the container to create
	 * @return a new AUTOSAR container with the given shortName in the given module configuration according to the
	 *         corresponding container definition name. Note that the new container was neither actually added to the
	 *         model nor to the module configuration.
	 */
	@Deprecated
	public <T extends GContainer> T createContainer(GModuleConfiguration moduleConfiguration, String definitionName, String shortName);

	/**
	 * 
	 * Creates a new AUTOSAR container with the given shortName in according to the given container definition.
	 * 
	 * <p>
	 * <b>Note:</b> It is recommended to instead use {@link ARModel#addContainer(GContainer, String, String)} to create
	 * and add a container.
	 *
	 * @param <T>
	 *            the generic container type.
	 * @param containerDef
	 *            the container definition
	 * @param shortName
	 *            the shortName of the container to create
	 * @return a new AUTOSAR container with the given shortName in according to the given container definition. Note
	 *         that the new container was neither actually added to the model nor to the module configuration.
	 */
	@Deprecated
	public <T extends GContainer> T createContainer(GContainerDef containerDef, String shortName);

	/**
	 * 
	 * Add a new AUTOSAR container with the given shortName in the given module configuration according to the
	 * corresponding container definition name.
	 * 
	 * <p>
	 * <b>Note:</b> The new container is added to this model. It has to be in a {@link WriteAccessor}.
	 *
	 * @param <T>
	 *            the generic container type.
	 * @param moduleConfiguration
	 *            the module configuration
	 * @param definitionName
	 *            the short name of the container definition
	 * @param shortName
	 *            the shortName of the container to create
	 * @return a new AUTOSAR container with the given shortName in the given module configuration according to the
	 *         corresponding container definition name. Note that the new container was actually added to the model and
	 *         the module configuration.
	 */
	public <T extends GContainer> T addContainer(GModuleConfiguration moduleConfiguration, String definitionName, String shortName);

	/**
	 * 
	 * Add an existing AUTOSAR container to the given module configuration
	 * corresponding container definition name.
	 * 
	 * <p>
	 * <b>Note:</b> The new container is added to this model. It has to be in a {@link WriteAccessor}.
	 *
	 * @param <T>
	 *            the generic container type.
	 * @param moduleConfiguration
	 *            the module configuration
	 * @param container
	 *            the container to add
	 */
	public <T extends GContainer> void addContainer(GModuleConfiguration moduleConfiguration, T container);

	/**
	 * 
	 * Add a collection of existing AUTOSAR containers to the given module configuration
	 * corresponding container definition name.
	 * 
	 * <p>
	 * <b>Note:</b> The new containers are added to this model. It has to be in a {@link WriteAccessor}.
	 *
	 * @param <T>
	 *            the generic container type.
	 * @param moduleConfiguration
	 *            the module configuration
	 * @param containers
	 *            the containers to add
	 */
	public <T extends GContainer> void addContainers(GModuleConfiguration moduleConfiguration, Collection<T> containers);

	/**
	 * Add a new AUTOSAR container with the given shortName in the given parent container according to the
	 * corresponding container definition name.
	 * 
	 * <p>
	 * <b>Note:</b> The new container is added to this model. It has to be in a {@link WriteAccessor}.
	 *
	 * @param <T>
	 *            the generic container type.
	 * @param parentContainer
	 *            the parent container
	 * @param definitionName
	 *            the short name of the container definition
	 * @param shortName
	 *            the shortName of the container to create
	 * @return a new AUTOSAR container with the given shortName in the given parent container according to the
	 *         corresponding container definition name. Note that the new container was actually added to the model and
	 *         the parent container.
	 */
	public <T extends GContainer> T addContainer(GContainer parentContainer, String definitionName, String shortName);

	/**
	 * Add an existing AUTOSAR container to an other AUTOSAR container.
	 * 
	 * <p>
	 * <b>Note:</b> The new container is added to this model. It has to be in a {@link WriteAccessor}.
	 *
	 * @param <T>
     *             the generic container type.
	 * @param parentContainer the parent container
	 * @param container
	 *            the container to add
	 */
	public <T extends GContainer> void addContainer(T parentContainer, T container);

	/**
	 * Add a collection of existing AUTOSAR containers to an other AUTOSAR container according to the
	 * corresponding container definition name.
	 * 
	 * <p>
	 * <b>Note:</b> The new container are added to this model. It has to be in a {@link WriteAccessor}.
	 *
	 * @param <T>
     *             the generic container type.
	 * @param parentContainer the parent container
	 * @param containers
	 *            the containers to add
	 */
	public <T extends GContainer> void addContainers(T parentContainer, Collection<T> containers);

	/**
	 * 
	 * Removes the given AUTOSAR container from this model.
	 * 
	 * @param container
	 *            the container to remove
	 */
	@Deprecated
	public void removeContainer(GContainer container);

	/**
	 * 
	 * Creates an AUTOSAR object in the model.
	 * 
	 * <p>
	 * Note that new AUTOSAR object is actually added to the underlying model.
	 * 
	 * @param <T>
	 *            the generic autosar object type.
	 * @return a new AUTOSAR object. Note that the new autosar object was actually added to the model as well.
	 */
	@Deprecated
	public <T extends GAUTOSAR> T createAutosarObject();

	/**
	 * Creates a new AUTOSAR package with the given short name.
	 * 
	 * <p>
	 * <b>Note:</b> It is recommended to instead use {@link ARModel#addARPackage(GAUTOSAR, String)} to create and add a package.
	 * 
	 * @param <T>
	 *            the generic AUTOSAR package type.
	 * @param shortName
	 *            the short name of the AUTOSAR package to create.
	 * @return a new AUTOSAR package with the given short name. Note that the new AUTOSAR package was actually added to
	 *         the model. It has to be in a {@link WriteAccessor}.
	 */
	@Deprecated
	public <T extends GARPackage> T createARPackage(String shortName);

	/**
	 * Add a new AUTOSAR package with the given short name.
	 * 
	 * <p>
	 * <b>Note:</b> The new package is added to this model. It has to be in a {@link WriteAccessor}.
	 * 
	 * @param <T>
	 *            the generic AUTOSAR package type.
	 * @param parentPackage
	 *            the parent AUTOSAR package of the package to add
	 * @param shortName
	 *            the short name of the AUTOSAR package to add.
	 * @return a new AUTOSAR package with the given short name. Note that the new AUTOSAR package was actually added to
	 *         the model and the parent package.
	 */
	public <T extends GARPackage> T addARPackage(T parentPackage, String shortName);

	/**
	 * Add a new AUTOSAR package with the given short name.
	 * 
	 * <p>
	 * <b>Note:</b> The new package is added to this model. It has to be in a {@link WriteAccessor}.
	 * 
	 * @param <T>
	 *            the generic AUTOSAR package type.
	 * @param autosar
	 *            the parent AUTOSAR object of the package to add
	 * @param shortName
	 *            the short name of the AUTOSAR package to add.
	 * @return a new AUTOSAR package with the given short name. Note that the new AUTOSAR package was actually added to
	 *         the model and the parent AUTOSAR object.
	 */
	public <T extends GARPackage> T addARPackage(GAUTOSAR autosar, String shortName);

	/**
	 * 
	 * Creates a new module configuration with the given short name and definition.
	 *
	 * <p>
	 * <b>Note:</b> It is recommended to instead use {@link ARModel#addModuleConfiguration(GARPackage, GModuleDef, String)}
	 * to create and add a module configuration.
	 * <p>
	 * Note that new module configurations are actually added to the underlying model.
	 *
	 * @param <T>
	 *            the generic module configuration type.
	 * @param moduleDef
	 *            the corresponding module definition
	 * @param shortName
	 *            the shortName of the module configuration to create
	 * @return a module configuration with the given short name and definition. Note that the new module configuration
	 *         was actually added to the model. It has to be in a {@link WriteAccessor}.
	 */
	@Deprecated
	public <T extends GModuleConfiguration> T createModuleConfiguration(GModuleDef moduleDef, String shortName);

	/**
	 * Adds a new module configuration with the given short name and definition.
	 *
	 * <p>
	 * <b>Note:</b> The new module configuration is added to this model. It has to be in a {@link WriteAccessor}.
	 * <p>
	 * Note that new module configurations are actually added to the underlying model.
	 *
	 * @param <T>
	 *            the generic module configuration type.
	 * @param arPackage
	 *            the corresponding package for the module configuration
	 * @param moduleDef
	 *            the corresponding module definition
	 * @param shortName
	 *            the shortName of the module configuration to create
	 * @return a module configuration with the given short name and definition. Note that the new module configuration
	 *         was actually added to the model and the package.
	 */
	public <T extends GModuleConfiguration> T addModuleConfiguration(GARPackage arPackage, GModuleDef moduleDef, String shortName);


	/**
	 * Adds a new module configuration to the package.
	 *
	 * <p>
	 * <b>Note:</b> The new module configuration is added to this model. It has to be in a {@link WriteAccessor}.
	 * <p>
	 * Note that new module configurations are actually added to the underlying model.
	 *
	 * @param <T>
	 *            the generic module configuration type.
	 * @param arPackage
	 *            the corresponding package for the module configuration
	 * @param moduleConfiguration
	 *            the module configuration to add
	 */
	public <T extends GModuleConfiguration> void addModuleConfiguration(GARPackage arPackage, T moduleConfiguration);

	/**
	 * Adds a new object value with the given value in the given parent <code>parent</code>.
	 * <p>
	 * <b>Note:</b> The new object value is added to this model. It has to be in a {@link WriteAccessor}.
	 * <p>
	 * Note that new object value is actually added to the underlying model.
	 *
	 * @param <T>
	 *            the generic ECU object value type.
	 * @param parent
	 *            the parent object
	 * @param shortName
	 *            the short name of the object value
	 * @param value
	 *            the value
	 * @return a new object value with the given value in the given <code>parent</code>. Note that the new object value
	 *         was actually added to the model and the parent object.
	 * @see ARObjectFactory#createObjectValue(java.lang.String, java.lang.Object)
	 */
	public <T extends ObjectValue<? extends GARObject, ?>> T addObjectValue(GARObject parent, String shortName, Object value);

	/**
	 * Adds a new string value with the given value in the given <code>parent</code>.
	 * <p>
	 * <b>Note:</b> The new string value is added to this model. It has to be in a {@link WriteAccessor}.
	 * <p>
	 * Note that new string value is actually added to the underlying model.
	 *
	 * @param <T>
	 *            the generic string value type.
	 * @param container
	 *            the container of the string value
	 * @param definitionName
	 *            the definition name
	 * @param value
	 *            the string value
	 * @return a new string value with the given value in the given <code>parent</code>. Note that the new string value
	 *         was actually added to the model and the parent container.
	 * @see ARObjectFactory#createStringValue(String)
	 */
	public <T extends GParameterValue> ParameterStringValue<T> addStringValue(GContainer container, String definitionName, String value);

	/**
	 * Adds a new enumeration value with the given value in the given <code>parent</code>
	 * <p>
	 * <b>Note:</b> The new enumeration value is added to this model. It has to be in a {@link WriteAccessor}.
	 * <p>
	 * Note that new enumeration value is actually added to the underlying model.
	 *
	 * @param <T>
	 *            the generic enumeration value type.
	 * @param container
	 *            the container of the enumeration value
	 * @param definitionName
	 *            the definition name
	 * @param value
	 *            the enumeration value
	 * @return a new enumeration value with the given value in the given <code>parent</code>. Note that the new
	 *         enumeration value was actually added to the model and the parent container.
	 * @see ARObjectFactory#createEnumerationValue(String)
	 */
	public <T extends GParameterValue> ParameterEnumerationValue<T> addEnumerationValue(GContainer container, String definitionName, String value);

	/**
	 * Adds a new integer value with the given value in the given <code>parent</code>
	 * <p>
	 * <b>Note:</b> The new integer value is added to this model. It has to be in a {@link WriteAccessor}.
	 * <p>
	 * Note that new integer value is actually added to the underlying model.
	 *
	 * @param <T>
	 *            the generic integer value type.
	 * @param container
	 *            the container of the integer value
	 * @param definitionName
	 *            the definition name
	 * @param value
	 *            the integer value
	 * @return a new integer value with the given value in the given <code>parent</code>. Note that the new integer
	 *         value was actually added to the model and the parent container.
	 * @see ARObjectFactory#createIntegerValue(int)
	 */
	public <T extends GParameterValue> ParameterIntegerValue<T> addIntegerValue(GContainer container, String definitionName, Integer value);

	/**
	 * Adds a new integer value with the given value in the given <code>parent</code>
	 * <p>
	 * <b>Note:</b> The new integer value is added to this model. It has to be in a {@link WriteAccessor}.
	 * <p>
	 * Note that new integer value is actually added to the underlying model.
	 *
	 * @param <T>
	 *            the generic integer value type.
	 * @param container
	 *            the container of the integer value
	 * @param definitionName
	 *            the definition name
	 * @param value
	 *            the integer value
	 * @return a new integer value with the given value in the given <code>parent</code>. Note that the new integer
	 *         value was actually added to the model and the parent container.
	 * @see ARObjectFactory#createIntegerValue(BigInteger)
	 */
	public <T extends GParameterValue> ParameterIntegerValue<T> addIntegerValue(GContainer container, String definitionName, BigInteger value);

	/**
	 * Adds a new double value with the given value in the given <code>parent</code>
	 * <p>
	 * <b>Note:</b> The new double value is added to this model. It has to be in a {@link WriteAccessor}.
	 * <p>
	 * Note that new double value is actually added to the underlying model.
	 *
	 * @param <T>
	 *            the generic double value type.
	 * @param container
	 *            the container of the double value
	 * @param definitionName
	 *            the definition name
	 * @param value
	 *            the double value
	 * @return a new double value with the given value in the given <code>container</code>. Note that the new double
	 *         value was actually added to the model and the given container.
	 */
	public <T extends GParameterValue> ParameterDoubleValue<T> addDoubleValue(GContainer container, String definitionName, Double value);

	/**
	 * Create a new boolean value with the given value in the given container.
	 * <p>
	 * <b>Note:</b> The new boolean value is added to this model. It has to be in a {@link WriteAccessor}.
	 * <p>
	 * Note that new boolean value is actually added to the underlying model.
	 *
	 * @param <T>
	 *            the generic boolean value type.
	 * @param container
	 *            the given container
	 * @param definitionName
	 *            the definition name
	 * @param value
	 *            the boolean value
	 * @return a new boolean value with the given value in the given container. Note that the new boolean value was
	 *         actually added to the model and the given container.
	 * @see ARObjectFactory#createBooleanValue(boolean)
	 */
	public <T extends GParameterValue> ParameterBooleanValue<T> addBooleanValue(GContainer container, String definitionName, Boolean value);

	/**
	 * Create a new reference value with the given value in the given container.
	 * <p>
	 * <b>Note:</b> The new reference value is added to this model. It has to be in a {@link WriteAccessor}.
	 * <p>
	 * Note that new reference value is actually added to the underlying model.
	 *
	 * @param <D>
	 *            the generic reference value definition type.
	 * @param <V>
	 *            the generic referenced value type.
	 * @param container
	 *            the given container
	 * @param definitionName
	 *            the definition name
	 * @param target
	 *            the value to be referred
	 * @return a new reference value with the given value in the given container. Note that the new reference value was
	 *         actually added to the model and the given container.
	 * @see ARObjectFactory#createReferenceValue(Object)
	 */
	public <D extends GReferenceValue, V extends GIdentifiable> ReferenceValue<D, V> addReferenceValue(GContainer container, String definitionName, GIdentifiable target);

	/**
	 * Create a new instance reference value with the given value in the given container.
	 * <p>
	 * <b>Note:</b> The new instance reference value is added to this model. It has to be in a {@link WriteAccessor}.
	 * <p>
	 * Note that new instance reference value is actually added to the underlying model.
	 *
	 * @see ARObjectFactory#createInstanceReferenceValue(Object, Object)
	 */
	public <D extends GInstanceReferenceValue, V extends GARObject> InstanceReferenceValue<D, V> addInstanceReferenceValue(GContainer container, String definitionName, GARObject target, Object contextObject);

	/**
	 * 
	 * Removes the given AUTOSAR object value from this model.
	 * <p>
	 * <b>Note:</b> The object value is removed from this model. It has to be in a {@link WriteAccessor}.
	 * 
	 * @param objectValue
	 *            the object value to remove
	 */
	public void removeObjectValue(ObjectValue<?, ?> objectValue);

	/**
	 * 
	 * Removes the given model object from this model.
	 * <p>
	 * <b>Note:</b> The model object is removed from this model. It has to be in a {@link WriteAccessor}.
	 * 
	 * @param object
	 *            the model object to remove
	 */
	public void removeObject(EObject object);

	/**
	 * Provides access to the AUTOSAR object factory.
	 *
	 * @return the AUTOSAR object factory.
	 */
	public ARObjectFactory getObjectFactory();

	/**
	 * Provides access to the AUTOSAR service factory.
	 *
	 * @return the AUTOSAR service factory. To interact with the model.
	 */
	public ARServiceFactory getServiceFactory();

	/**
	 * Provides access to the AUTOSAR service factory for the given listener.
	 *
	 * @param listener
	 *            the listener
	 * @return the AUTOSAR service factory. To interact with the model
	 */
	public ARServiceFactory getServiceFactory(String listener);

	/**
	 * Provides access to the search engine instance associated to the AUTOSAR model.
	 *
	 * @see ARSearchEngine The search engine instance associated to the AUTOSAR model.
	 * @return access to the search engine instance associated to the AUTOSAR model.
	 */
	public ARSearchEngine getSearchEngine();

	/**
	 * Provides a multiplicity object for a given {@link GParamConfMultiplicity} item.
	 * @param multiplicity a {GParamConfMultiplicity} object
	 * @return a multiplicity object
	 */
	public Multiplicity getMultiplicity(GParamConfMultiplicity multiplicity);

	/**
	 * Provides a multiplicity object for a given EcucContainerValue path.
	 *
	 * @param moduleConfiguration the root of the path
	 * @param path the relative container path
	 * @return a multiplicity object
	 */
	public Multiplicity getMultiplicity(GModuleConfiguration moduleConfiguration, String path);


	/**
	 * Provides a multiplicity object for a given {@link GParamConfMultiplicity} item in the context of the given
	 * module configuration.
	 *
	 * @param moduleConfiguration the module configuration
	 * @param multiplicity a {GParamConfMultiplicity} object
	 * @return a {@link Multiplicity} instance
	 */
	public Multiplicity getMultiplicity(GModuleConfiguration moduleConfiguration, GParamConfMultiplicity multiplicity);

	/**
	 * Run the resolution of pre-build variation points on this model.
	 */
	public void resolvePrebuildVariationPoints();

	/**
	 * Run the resolution of formulas on this model.
	 */
	public void resolveFormulas();

	/**
	 * 
	 * @return <code>true</code> if the model is variant free; <code>false</code> otherwise
	 */
	public boolean isVariantFree();

}
