package com.lorrilix.artop.autosar;

import com.lorrilix.artop.autosar.datadict.ARCompuMethod;

import gautosar.gecucdescription.GContainer;
import gautosar.gecucdescription.GInstanceReferenceValue;
import gautosar.gecucdescription.GModuleConfiguration;
import gautosar.gecucdescription.GParameterValue;
import gautosar.gecucdescription.GReferenceValue;
import gautosar.gecucparameterdef.GConfigParameter;
import gautosar.gecucparameterdef.GContainerDef;
import gautosar.gecucparameterdef.GModuleDef;
import gautosar.gecucparameterdef.GParamConfMultiplicity;
import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;
import gautosar.ggenericstructure.ginfrastructure.GARObject;
import gautosar.ggenericstructure.ginfrastructure.GARPackage;
import gautosar.ggenericstructure.ginfrastructure.GAUTOSAR;
import gautosar.ggenericstructure.ginfrastructure.GIdentifiable;

import java.math.BigInteger;

/**
 * An object factory interface to create AUTOSAR objects.
 */
public interface ARObjectFactory {

	/* ********** AR OBJECT CREATION ********** */

	/**
	 * Creates a container in the given container.
	 */
	<T extends GContainer> T createContainer(GContainer container, String definitionName, String shortName);

	/**
	 * Different options in {@link CreateContainerOptions}
	 */
	<T extends GContainer> T createContainer(CreateContainerOptions options);

	/**
	 * Creates a container in the given module configuration.
	 */
	<T extends GContainer> T createContainer(GModuleConfiguration module, String definitionName, String shortName);

	<T extends GContainer> T createContainer(GContainerDef containerDef, String shortName);

	<T extends GAUTOSAR> T createAutosarObject();

	<T extends GARPackage> T createARPackage(String shortName);

	<T extends GModuleConfiguration> T createModuleConfiguration(GModuleDef moduleDef, String shortName);

	<T extends GModuleConfiguration> T createModuleConfiguration(CreateModuleConfigurationOptions options);

	<D extends GARObject> FormulaObjectValue<D> createFormulaObjectValue(D target, GFormulaExpression formulaExpression);

	/**
	 * Create an empty formula value.
	 */
	<D extends GARObject> FormulaObjectValue<D> createFormulaObjectValue(D target);

	/**
	 * Create a {@link ObjectValue} for a already existing {@link GParameterValue}.
	 */
	<D extends GARObject, V> ObjectValue<D, V> createObjectValue(GParameterValue parameterValue);

	<D extends GARObject, V> ObjectValue<D, V> createObjectValue(GContainer container, String definitionName, V value)
			throws ARException;

	<T extends GParameterValue> ParameterStringValue<T> createStringValue(GContainer container, String definitionName,
			String value) throws ARException;

	<T extends GParameterValue> ParameterEnumerationValue<T> createEnumerationValue(GContainer container,
			String definitionName, String value) throws ARException;

	<T extends GParameterValue> ParameterIntegerValue<T> createIntegerValue(GContainer container, String definitionName,
			Integer value) throws ARException;

	<T extends GParameterValue> ParameterIntegerValue<T> createIntegerValue(GContainer container, String definitionName,
			BigInteger value) throws ARException;

	<T extends GParameterValue> ParameterDoubleValue<T> createDoubleValue(GContainer container, String definitionName,
			Double value) throws ARException;

	<T extends GParameterValue> ParameterBooleanValue<T> createBooleanValue(GContainer container, String definitionName,
			Boolean value) throws ARException;

	/**
	 * This method can be used to instantiate a {@link ReferenceValue} for an
	 * existing reference value.
	 * 
	 * @param reference
	 *            {@link GReferenceValue} reference value
	 * @return {@link ReferenceValue}
	 */
	ReferenceValue<?, ?> createReferenceValue(GReferenceValue reference);

	/**
	 * This method can be used to instantiate a {@link ReferenceValue} with
	 * given container, definitionName and object.
	 * 
	 * @param container
	 *            {@link GContainer}
	 * @param definitionName
	 *            {@link String} definition name of given {@link GContainer}.
	 * @param object
	 *            {@link GIdentifiable} object to be referenced.
	 * @return {@link ReferenceValue}
	 */
	<D extends GReferenceValue, V extends GIdentifiable> ReferenceValue<D, V> createReferenceValue(
			GContainer container, String definitionName, GIdentifiable object);

	/**
	 * This method can be used to instantiate a {@link InstanceReferenceValue}
	 * for an existing instance reference value.
	 * 
	 * @param reference
	 *            {@link GInstanceReferenceValue} reference value
	 * @return {@link InstanceReferenceValue}
	 */
	<D extends GInstanceReferenceValue, V extends GARObject> InstanceReferenceValue<D, V> createInstanceReferenceValue(
			GInstanceReferenceValue reference);

	/**
	 * This method can be used to instantiate a {@link InstanceReferenceValue}.
	 * 
	 * @param context
	 * @param definitionName
	 * @param object
	 * @param self
	 * @return {@link InstanceReferenceValue}
	 */
	<D extends GInstanceReferenceValue, V extends GARObject> InstanceReferenceValue<D, V> createInstanceReferenceValue(
			GContainer context, String definitionName, GARObject object, Object self);

	/**
	 * This method can be used to instantiate a {@link InstanceReferenceValue}.
	 * 
	 * @param container
	 * @param definitionName
	 * @param object
	 * @return {@link InstanceReferenceValue}
	 */
	<D extends GInstanceReferenceValue, V extends GARObject> InstanceReferenceValue<D, V> createInstanceReferenceValue(
			GContainer container, String definitionName, GARObject object);

	/**
	 * Create a boolean object for a given string.
	 */
	Boolean createBoolean(String value);

	/**
	 * Get the model on which this {@link ARObjectFactory} was instantiated, if
	 * any.
	 */
	ARModel getModel();

	/**
	 * @param gFormulaExpression
	 *            {@link GFormulaExpression}
	 * @param formula
	 *            {@link ARModelFormula} to set in the {@link GFormulaExpression}.
	 */
	void setFormulaExpression(GFormulaExpression gFormulaExpression, ARModelFormula formula);

	/**
	 * Wraps the multiplicity, given as the generic gautosar type, in a wrapper supplied by this
	 * factory.
	 */
	ParamConfMultiplicityWrapper createParamConfMultiplicityWrapper(GParamConfMultiplicity paramConfMultiplicity);

	/**
	 * Wraps the parameter definition, given as the generic GConfigParameter, in a wrapper supplied
	 * by this factory.
	 */
	EcucParameterDefWrapper createEcucParameterDefWrapper(GConfigParameter configParameter);

	/**
	 * @param semanticObject
	 */
	ARCompuMethod createCompuMethod(SemanticObject semanticObject);

}
