/*
 * Builds AUTOSAR 4.0 configuration objects (the root AUTOSAR object, packages, module
 * configurations, containers, and textual, numerical, reference and instance-reference values) and
 * wraps values in typed value objects. Most value methods look up a parameter definition by name
 * through the shared model, choose the value kind from that definition's type, create the raw
 * element with the EMF ecucdescription factory, and wrap it. Container and module-configuration
 * overloads all funnel into the options-based variants, which may hand the new object to
 * AR40ContainerPrefillCreator. Numerical data is stored as formula text, and setFormulaExpression
 * rebuilds a formula's mixed content inside a model write transaction.
 */
package com.lorrilix.artop.autosar.r40;

import autosar40.bswmodule.bswimplementation.BswImplementation;
import autosar40.ecucdescription.EcucContainerValue;
import autosar40.ecucdescription.EcucInstanceReferenceValue;
import autosar40.ecucdescription.EcucModuleConfigurationValues;
import autosar40.ecucdescription.EcucNumericalParamValue;
import autosar40.ecucdescription.EcucReferenceValue;
import autosar40.ecucdescription.EcucTextualParamValue;
import autosar40.ecucdescription.EcucdescriptionFactory;
import autosar40.ecucparameterdef.EcucAbstractReferenceDef;
import autosar40.ecucparameterdef.EcucContainerDef;
import autosar40.ecucparameterdef.EcucModuleDef;
import autosar40.ecucparameterdef.EcucParameterDef;
import autosar40.genericstructure.abstractstructure.AtpFeature;
import autosar40.genericstructure.generaltemplateclasses.anyinstanceref.AnyInstanceRef;
import autosar40.genericstructure.generaltemplateclasses.anyinstanceref.AnyinstancerefFactory;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.genericstructure.varianthandling.VarianthandlingPackage;
import autosar40.swcomponent.datatype.computationmethod.CompuMethod;
import autosar40.util.Autosar40Factory;

import com.lorrilix.artop.autosar.ARException;
import com.lorrilix.artop.autosar.ARModelFormula;
import com.lorrilix.artop.autosar.ARUtil;
import com.lorrilix.artop.autosar.ARValueUtil;
import com.lorrilix.artop.autosar.AbstractARObjectFactory;
import com.lorrilix.artop.autosar.CreateContainerOptions;
import com.lorrilix.artop.autosar.CreateModuleConfigurationOptions;
import com.lorrilix.artop.autosar.FormulaObjectValue;
import com.lorrilix.artop.autosar.InstanceReferenceValue;
import com.lorrilix.artop.autosar.ObjectValue;
import com.lorrilix.artop.autosar.ParameterBooleanValue;
import com.lorrilix.artop.autosar.ParameterDoubleValue;
import com.lorrilix.artop.autosar.ParameterEnumerationValue;
import com.lorrilix.artop.autosar.ParameterIntegerValue;
import com.lorrilix.artop.autosar.ParameterStringValue;
import com.lorrilix.artop.autosar.ParameterValue;
import com.lorrilix.artop.autosar.QueryObjectAttribute;
import com.lorrilix.artop.autosar.ReferenceValue;
import com.lorrilix.artop.autosar.SemanticObject;
import com.lorrilix.artop.autosar.TransactionRunnable;
import com.lorrilix.artop.autosar.UnknownTypeException;
import com.lorrilix.artop.autosar.datadict.ARCompuMethod;
import com.lorrilix.artop.autosar.datadict.ARIdenticalCompuMethod;
import com.lorrilix.artop.autosar.r40.datadict.AR40BitfieldCompuMethod;
import com.lorrilix.artop.autosar.r40.datadict.AR40CompuMethod;
import com.lorrilix.artop.autosar.r40.datadict.AR40LinearCompuMethod;
import com.lorrilix.artop.autosar.r40.datadict.AR40TexttableCompuMethod;

import gautosar.gecucdescription.GContainer;
import gautosar.gecucdescription.GInstanceReferenceValue;
import gautosar.gecucdescription.GModuleConfiguration;
import gautosar.gecucdescription.GParameterValue;
import gautosar.gecucparameterdef.GAbstractStringParamDef;
import gautosar.gecucparameterdef.GBooleanParamDef;
import gautosar.gecucparameterdef.GCommonConfigurationAttributes;
import gautosar.gecucparameterdef.GConfigParameter;
import gautosar.gecucparameterdef.GContainerDef;
import gautosar.gecucparameterdef.GEnumerationParamDef;
import gautosar.gecucparameterdef.GFloatParamDef;
import gautosar.gecucparameterdef.GIntegerParamDef;
import gautosar.gecucparameterdef.GModuleDef;
import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;
import gautosar.ggenericstructure.ginfrastructure.GARObject;
import gautosar.ggenericstructure.ginfrastructure.GARPackage;
import gautosar.ggenericstructure.ginfrastructure.GAUTOSAR;
import gautosar.ggenericstructure.ginfrastructure.GIdentifiable;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.FeatureMapUtil;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * Factory for creating ARObjects based upon their definition and model.
 *
 */
public abstract class AR40ObjectFactory extends AbstractARObjectFactory {

	/**
	 * Shared by the creation methods for definition lookup, prefill creators, compu method
	 * wrappers and write transactions; it is set once by the constructor and returned by getModel.
	 */
	protected AR40Model model;

	/**
	 * Create the object factory for the given model.
	 * 
	 * @param model
	 *            the underlying model
	 */
	protected AR40ObjectFactory(AR40Model model) {
		this.model = model;
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends GAUTOSAR> T createAutosarObject() {
		// The new root object is cast unchecked to the caller's type parameter, so a caller that
		// expects an incompatible GAUTOSAR subtype fails with a ClassCastException where it
		// assigns the result.
		T createdAutosarObject = (T) Autosar40Factory.eINSTANCE.createAUTOSAR();
		return createdAutosarObject;
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends GContainer> T createContainer(CreateContainerOptions containerOptions) {
		// Definition and short name come straight from the options; the cast requires an
		// EcucContainerDef, so a container definition of another kind fails here with a
		// ClassCastException.
		EcucContainerValue containerValue = EcucdescriptionFactory.eINSTANCE.createEcucContainerValue();
		containerValue.setDefinition((EcucContainerDef) containerOptions.getContainerDef());
		containerValue.setShortName(containerOptions.getShortName());

		T createdContainer = (T) containerValue;

		// A prefill creator is built only when values or sub-containers are requested; with both
		// flags false the container carries just its definition and short name. The init value
		// provider is created for this new container and combined with the user-defined providers
		// from the options, and the withValues flag is also handed to the creator itself.
		if (containerOptions.isWithValues() || containerOptions.isWithSubContainer()) {
			AR40ContainerPrefillCreator containerPrefillCreator = new AR40ContainerPrefillCreator(model, containerOptions
					.createInitValueProvider(model, createdContainer).setUserDefinedValueProviders(
							containerOptions.getUserDefinedValueProviders()), containerOptions.isWithValues());
			if (containerOptions.isWithValues()) {
				// Values are filled on the container itself first, and sub-containers are added
				// afterwards, each step under its own flag.
				containerPrefillCreator.prefillValues(createdContainer);
			}
			if (containerOptions.isWithSubContainer()) {
				containerPrefillCreator.addAndPrefillSubContainers(createdContainer);
			}
		}
		return createdContainer;
	}
	
	/**
	 * Convenience overload that turns both prefill flags off, so it returns a bare container named
	 * shortName for the given definition.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends GContainer> T createContainer(GContainerDef containerDef, String shortName) {
		CreateContainerOptions containerOptions = new CreateContainerOptions(containerDef);
		containerOptions.setShortName(shortName);
		containerOptions.setWithSubContainer(false);
		containerOptions.setWithValues(false);

		return (T) createContainer(containerOptions);
	}

	/**
	 * Same bare-container path, but the options are built from a parent container and the short
	 * name of a sub-container definition; the definition used is whatever those options return
	 * from getContainerDef.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends GContainer> T createContainer(GContainer container, String subContainerDefShortName,
			String shortName) {
		CreateContainerOptions containerOptions = new CreateContainerOptions(container, subContainerDefShortName);
		containerOptions.setShortName(shortName);
		containerOptions.setWithSubContainer(false);
		containerOptions.setWithValues(false);

		return (T) createContainer(containerOptions);
	}

	/**
	 * Same bare-container path, with the options built from a module configuration and a
	 * sub-container definition short name.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends GContainer> T createContainer(GModuleConfiguration moduleConfiguration,
			String subContainerDefShortName, String shortName) {
		CreateContainerOptions containerOptions = new CreateContainerOptions(moduleConfiguration,
				subContainerDefShortName);
		containerOptions.setShortName(shortName);
		containerOptions.setWithSubContainer(false);
		containerOptions.setWithValues(false);

		return (T) createContainer(containerOptions);
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends GModuleConfiguration> T createModuleConfiguration(CreateModuleConfigurationOptions moduleConfigurationOptions) {

		// The casts require an EcucModuleDef definition and, further down, a BswImplementation; a
		// null BswImplementation passes the cast and is set as null.
		EcucModuleConfigurationValues moduleConfigurationValues = EcucdescriptionFactory.eINSTANCE.createEcucModuleConfigurationValues();
		moduleConfigurationValues.setDefinition((EcucModuleDef)moduleConfigurationOptions.getDefinition());
		moduleConfigurationValues.setShortName(moduleConfigurationOptions.getShortName());
		
		T createdModuleConfigurationValue = (T) moduleConfigurationValues;

		moduleConfigurationValues.setModuleDescription((BswImplementation) moduleConfigurationOptions.getBswImplementation());

		// Unlike createContainer, only the sub-container flag decides whether prefill runs here;
		// withValues alone puts no values on the module configuration and only reaches the creator
		// through its constructor.
		if (moduleConfigurationOptions.isWithSubContainer()) {
			AR40ContainerPrefillCreator containerPrefillCreator = new AR40ContainerPrefillCreator(model, moduleConfigurationOptions
					.createInitValueProvider(model, createdModuleConfigurationValue).setUserDefinedValueProviders(
							moduleConfigurationOptions.getUserDefinedValueProviders()), moduleConfigurationOptions.isWithValues());
			containerPrefillCreator.addAndPrefillSubContainers((GIdentifiable) createdModuleConfigurationValue);

		}
		
		return createdModuleConfigurationValue;
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends GModuleConfiguration> T createModuleConfiguration(GModuleDef definition, String shortName) {
		// Convenience overload that turns both flags off, giving a module configuration with
		// definition and short name but no sub-containers.
		CreateModuleConfigurationOptions moduleConfigurationOptions = new CreateModuleConfigurationOptions(definition);

		moduleConfigurationOptions.setShortName(shortName);
		moduleConfigurationOptions.setWithSubContainer(false);
		moduleConfigurationOptions.setWithValues(false);

		return (T) createModuleConfiguration(moduleConfigurationOptions);
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends GARPackage> T createARPackage(String name) {
		// The package gets the given short name, and its UUID is unset before the unchecked cast
		// to the caller's type.
		ARPackage createdPackage = Autosar40Factory.eINSTANCE.createARPackage();

		createdPackage.setShortName(name);
		createdPackage.gUnsetUuid();

		T createdARPackage = (T) createdPackage;
		return createdARPackage;
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <D extends GARObject, V> ObjectValue<D, V> createObjectValue(GParameterValue parameterValue) {
		// The definition's type picks the wrapper; the checks run in this order and the first
		// match wins. Enumeration and string definitions require an EcucTextualParamValue, while
		// integer, float and boolean definitions require an EcucNumericalParamValue and also
		// receive this factory. Any other definition, or none, throws UnknownTypeException naming
		// the definition's short name or, without a definition, the value's toString.
		ParameterValue<?, ?> result = null;

		GConfigParameter configParameter = parameterValue.gGetDefinition();
		if (configParameter instanceof GEnumerationParamDef) {
			result = new AR40ParameterEnumerationValue((EcucTextualParamValue) parameterValue);
		} else if (configParameter instanceof GAbstractStringParamDef) {
			result = new AR40ParameterStringValue((EcucTextualParamValue) parameterValue);
		} else if (configParameter instanceof GIntegerParamDef) {
			result = new AR40ParameterIntegerValue(this, (EcucNumericalParamValue) parameterValue);
		} else if (configParameter instanceof GFloatParamDef) {
			result = new AR40ParameterDoubleValue(this, (EcucNumericalParamValue) parameterValue);
		} else if (configParameter instanceof GBooleanParamDef) {
			result = new AR40ParameterBooleanValue(this, (EcucNumericalParamValue) parameterValue);
		} else {
			if(configParameter != null) {
				throw new UnknownTypeException(configParameter.gGetShortName());
			} else {
				throw new UnknownTypeException(parameterValue.toString());
			}
		}

		return (ObjectValue<D, V>) result;
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings({ "unchecked" })
	@Override
	public <D extends GARObject, V> ObjectValue<D, V> createObjectValue(GContainer container, String definitionName, V value) {

		// The value's Java type must match the definition kind: String for enumeration or string,
		// BigInteger or Integer for integer, Double for float, Boolean for boolean. For example, a
		// Long 5L for an integer definition is not a BigInteger, so the Integer cast throws a
		// ClassCastException. A name that resolves to no definition reaches the else branch and
		// throws ARException.
		GCommonConfigurationAttributes definition = model.getDefinition(container, definitionName);

		ObjectValue<D, V> result = null;
		if (definition instanceof GEnumerationParamDef) {
			result = (ObjectValue<D, V>) createEnumerationValue(container, definitionName, (String) value);
		} else if (definition instanceof GAbstractStringParamDef) {
			result = (ObjectValue<D, V>) createStringValue(container, definitionName, (String) value);
		} else if (definition instanceof GIntegerParamDef) {
			if (value instanceof java.math.BigInteger) {
				result = (ObjectValue<D, V>) createIntegerValue(container, definitionName, (java.math.BigInteger) value);
			} else {
				result = (ObjectValue<D, V>) createIntegerValue(container, definitionName, (Integer) value);
			}
		} else if (definition instanceof GFloatParamDef) {
			result = (ObjectValue<D, V>) createDoubleValue(container, definitionName, (Double) value);
		} else if (definition instanceof GBooleanParamDef) {
			result = (ObjectValue<D, V>) createBooleanValue(container, definitionName, (Boolean) value);
		} else {
			throw new ARException("Cannot create a value for the parameter '" + definitionName + "' of the object '" + container + "'.");
		}

		return result;

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ParameterStringValue<EcucTextualParamValue> createStringValue(GContainer container, String definitionName,
			String value) {
		// The definition must be an EcucParameterDef, and an unknown name throws
		// IllegalArgumentException. The textual value receives the definition and the string as
		// given.
		EcucParameterDef definition = (EcucParameterDef) model.getDefinition(container, definitionName);
		if (definition != null) {

			EcucTextualParamValue parameterValue = createTextualValue(definition, container, value);
			return new AR40ParameterStringValue((EcucTextualParamValue) parameterValue);
		} else {
			throw new IllegalArgumentException("No parameter definition '" + definitionName + "' found");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ParameterEnumerationValue<EcucTextualParamValue> createEnumerationValue(GContainer container,
			String definitionName, String value) {
		// The string path resolves the definition and creates the textual value; the same
		// underlying element is then re-wrapped as an enumeration value and validated before it is
		// returned.
		ParameterStringValue<EcucTextualParamValue> parameterValue = createStringValue(container, definitionName,
				value);

		ParameterEnumerationValue<EcucTextualParamValue> enumerationValue = new AR40ParameterEnumerationValue(
				(EcucTextualParamValue) parameterValue.getData());
		enumerationValue.validate();
		return enumerationValue;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ParameterDoubleValue<EcucNumericalParamValue> createDoubleValue(GContainer container, String definitionName,
			Double value) {
		// The double is turned into its text form by ARValueUtil.getDoubleAsString and stored as
		// formula text on a new numerical value.
		EcucNumericalParamValue parameterValue = createNumericalValue(container, definitionName,
				ARValueUtil.getDoubleAsString(value));
		return new AR40ParameterDoubleValue(this, parameterValue);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ParameterIntegerValue<EcucNumericalParamValue> createIntegerValue(GContainer container, String definitionName,
			Integer value) {
		// The Integer becomes text through ARValueUtil.getStringValue; the BigInteger and Boolean
		// overloads below follow the same path with their own conversion.
		EcucNumericalParamValue parameterValue = createNumericalValue(container, definitionName,
				ARValueUtil.getStringValue(value));
		return new AR40ParameterIntegerValue(this, parameterValue);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ParameterIntegerValue<EcucNumericalParamValue> createIntegerValue(GContainer container, String definitionName,
			BigInteger value) {
		EcucNumericalParamValue parameterValue = createNumericalValue(container, definitionName,
				ARValueUtil.getStringValue(value));
		return new AR40ParameterIntegerValue(this, parameterValue);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ParameterBooleanValue<EcucNumericalParamValue> createBooleanValue(GContainer container, String definitionName,
			Boolean value) {
		EcucNumericalParamValue parameterValue = createNumericalValue(container, definitionName,
				ARValueUtil.getStringValue(value));
		return new AR40ParameterBooleanValue(this, parameterValue);
	}

	/**
	 * The raw reference value is created before the definition lookup, so a missing definition
	 * discards it and throws IllegalArgumentException. Otherwise it gets the definition and is
	 * wrapped by the inherited createReferenceValue overload, and the target is set through the
	 * wrapper; the target must be an Identifiable.
	 */
	@Override
	public ReferenceValue<EcucReferenceValue, Identifiable> createReferenceValue(GContainer container,
			String definitionName, GIdentifiable value) {
		EcucReferenceValue referenceValue = EcucdescriptionFactory.eINSTANCE.createEcucReferenceValue();
		EcucAbstractReferenceDef definition = (EcucAbstractReferenceDef) model.getDefinition(container, definitionName);
		if (definition != null) {
			referenceValue.setDefinition(definition);
			ReferenceValue<EcucReferenceValue, Identifiable> ecucReferenceValue = (ReferenceValue<EcucReferenceValue, Identifiable>) createReferenceValue(referenceValue);
			ecucReferenceValue.setValue((Identifiable) value);
			return ecucReferenceValue;
		} else {
			throw new IllegalArgumentException("No parameter definition '" + definitionName + "' found");
		}
	}

	@Override
	public InstanceReferenceValue<EcucInstanceReferenceValue, AnyInstanceRef> createInstanceReferenceValue(GContainer container, String definitionName,
			GARObject value, Object additionalValue) {
		// The target must be an AtpFeature. The context may be null (no context), a single
		// AtpFeature, or an Iterable whose elements must all be AtpFeatures, kept in iteration
		// order. For example, a list [a, b] gives context elements a then b, while a list holding
		// a String throws before any instance reference exists. An Iterable is checked before the
		// single-element case, and an empty one yields no context.
		if (value instanceof AtpFeature) {
			List<AtpFeature> cObject = new ArrayList<AtpFeature>();
			if(additionalValue instanceof Iterable) {
				for (Object currentObject : (Iterable<?>)additionalValue) {
					if(currentObject instanceof AtpFeature) { 
						cObject.add((AtpFeature) currentObject);
					} else {
						throw new IllegalArgumentException("Context is no AtpFeature");
					}
				}
			} else if (additionalValue != null) {
				if(additionalValue instanceof AtpFeature) { 
					cObject.add((AtpFeature) additionalValue);
				} else {
					throw new IllegalArgumentException("Context is no AtpFeature");
				}
			}
		
			// The AnyInstanceRef gets the target and the collected context. The three-argument
			// overload then resolves the definition and wraps the result, so an unknown definition
			// name only fails there.
			AnyInstanceRef anyInstancePath = AnyinstancerefFactory.eINSTANCE.createAnyInstanceRef();
			anyInstancePath.setTarget((AtpFeature) value);	
			if (additionalValue != null) {
				anyInstancePath.getContextElements().addAll(cObject);
			}
			return createInstanceReferenceValue(container, definitionName,anyInstancePath);
		} else {
			throw new IllegalArgumentException("Target is no AtpFeature");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public InstanceReferenceValue<EcucInstanceReferenceValue, AnyInstanceRef> createInstanceReferenceValue(GContainer container,
			String definitionName, GARObject value) {
		// The value must already be an AnyInstanceRef, and the definition must be an
		// EcucAbstractReferenceDef. A missing definition and a wrong value type each throw
		// IllegalArgumentException with different messages.
		if (value instanceof AnyInstanceRef) {
			EcucAbstractReferenceDef definition = (EcucAbstractReferenceDef) model.getDefinition(container,
					definitionName);

			if (definition != null) {
				EcucInstanceReferenceValue instanceReferenceValue = EcucdescriptionFactory.eINSTANCE
						.createEcucInstanceReferenceValue();

				instanceReferenceValue.setDefinition(definition);
				instanceReferenceValue.setValue((AnyInstanceRef) value);

				return new AR40InstanceReferenceValue(instanceReferenceValue);
			} else {
				throw new IllegalArgumentException("No parameter definition '" + definitionName + "' found");
			}
		} else {
			throw new IllegalArgumentException(
					"Cannot create an InstanceReferenceValue for the reference '" + definitionName
							+ "' of the container '" + container + "' with the value '" + value + "'.");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public InstanceReferenceValue<EcucInstanceReferenceValue, AnyInstanceRef> createInstanceReferenceValue(GInstanceReferenceValue value) {
		// Only EcucInstanceReferenceValue instances are wrapped; for any other value, the
		// UnknownTypeException names the short name of the value's definition.
		if (value instanceof EcucInstanceReferenceValue) {
			InstanceReferenceValue<EcucInstanceReferenceValue, AnyInstanceRef> result = new AR40InstanceReferenceValue((EcucInstanceReferenceValue) value);
			return result;
		} else {
			throw new UnknownTypeException(value.gGetDefinition().gGetShortName());
		}
	}

	/**
	 * Creates a value based upon the given parameter definition, the container and the value.
	 * 
	 * @param definition
	 *            the definition for which the value should be created
	 * @param container
	 *            the container for which the value should be created
	 * @param data
	 *            the value of the parameter
	 * @return the created parameter value
	 */
	public EcucTextualParamValue createTextualValue(GConfigParameter definition, GContainer container, String data) {
		// The definition is set through the generic gSetDefinition, so any GConfigParameter is
		// accepted, and the data string is stored unchanged.
		EcucTextualParamValue textualParamValue = EcucdescriptionFactory.eINSTANCE.createEcucTextualParamValue();
		textualParamValue.gSetDefinition(definition);
		textualParamValue.setValue(data);

		return textualParamValue;
	}

	/**
	 * Creates a value based upon the given parameter definition, the container and the value.
	 * 
	 * @param definition
	 *            the definition for which the value should be created
	 * @param container
	 *            the container for which the value should be created
	 * @param data
	 *            the value of the parameter
	 * @return the created parameter value
	 */
	public EcucNumericalParamValue createNumericalValue(GConfigParameter definition, GContainer container, String data) {
		// The data is not set as a plain value; setNumericalVariationPoint writes it into the
		// value's formula expression.
		EcucNumericalParamValue parameterValue = EcucdescriptionFactory.eINSTANCE.createEcucNumericalParamValue();
		parameterValue.gSetDefinition(definition);

		setNumericalVariationPoint(parameterValue, data);

		return parameterValue;
	}

	/**
	 * Creates a value based upon the definition-name, the container and the value.
	 * 
	 * @param definitionName
	 *            the definition for which the value should be created
	 * @param container
	 *            the container for which the value should be created
	 * @param data
	 *            the value of the parameter
	 * @return the created parameter value
	 */
	public EcucNumericalParamValue createNumericalValue(GContainer container, String definitionName, String data) {
		// The definition name is resolved against the container's definition; a name that matches
		// nothing throws IllegalArgumentException. The definition must be an EcucParameterDef.
		EcucParameterDef definition = (EcucParameterDef) model.getDefinition(container, definitionName);
		if (definition != null) {
			EcucNumericalParamValue parameterValue = createNumericalValue(definition, container, data);
			parameterValue.setDefinition(definition);

			setNumericalVariationPoint(parameterValue, data);

			return parameterValue;

		} else {
			throw new IllegalArgumentException("No parameter definition '" + definitionName + "' found");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	public <T extends GFormulaExpression> T setNumericalVariationPoint(EcucNumericalParamValue parameterValue, String data) {
		// The parameter value is wrapped by the inherited createFormulaObjectValue, setFormula
		// stores the text, and the resulting formula expression is returned with an unchecked cast
		// to the caller's type.
		FormulaObjectValue<EcucNumericalParamValue> dataWrapper  = createFormulaObjectValue(parameterValue);
		dataWrapper.setFormula(data);
		
		T formula = (T) dataWrapper.getFormulaExpression();
		
		return formula;
	}
	

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	public <T extends GFormulaExpression> T setNumericalVariationPoint(T dataFacet, String data) {
		// Null data reaches gSetMixedText as null; the facet itself is returned so the caller can
		// keep using it.
		if (data == null) {
			dataFacet.gSetMixedText(null);
		} else {
			dataFacet.gSetMixedText(data);
		}
		return (T) dataFacet;
	}

	/**
	 * Feature-map keys used by setFormulaExpression: this one marks an entry as plain text, using
	 * the XML type document root's text feature.
	 */
	private final static EStructuralFeature eStructuralFeatureText = XMLTypePackage.eINSTANCE.getXMLTypeDocumentRoot_Text();
	/**
	 * This key marks an entry as a system constant reference, via the syscs feature of
	 * SwSystemconstDependentFormula.
	 */
	private final static EStructuralFeature eStructuralFeatureSyscs = VarianthandlingPackage.eINSTANCE.getSwSystemconstDependentFormula_Syscs();
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setFormulaExpression(GFormulaExpression formulaExpression, final ARModelFormula value) {
		// The clear and the rebuild run inside one write transaction on the model, so they form a
		// single change to the expression.
		model.executeInWriteTransaction(new TransactionRunnable(formulaExpression, "Set formula expression.") {
			
			@Override
			public void run() {
				// The existing mixed content is cleared first, so a null formula leaves the
				// expression with no entries. Otherwise entries are appended in iteration order;
				// for example, elements "1 + ", a system constant and " * 2" become text, a syscs
				// reference and text, in that order.
				FeatureMap featureMap = formulaExpression.gGetMixed();
				
		        // String elements become text, all others system constant references
		        featureMap.clear();
		        if(value != null) {
			        Iterator<Object> itr = value.iterator();
			        while(itr.hasNext()) {
			        	Object element = itr.next();
			        	EStructuralFeature eStructuralFeature;
			        	if(element instanceof String) {
			        		eStructuralFeature = eStructuralFeatureText;
			        	} else {
			        		eStructuralFeature = eStructuralFeatureSyscs;
			        	}
			        	
			        	FeatureMap.Entry entry = FeatureMapUtil.createEntry(eStructuralFeature, element);
			        	featureMap.add(entry);			        	
			        }
		        }
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AR40Model getModel() {
		// Returns the model passed to the constructor.
		return model;
	}

	/**
	 * The message includes the object's path together with its resource, as built by
	 * ARUtil.getPathWithResource.
	 */
	protected String getErrorMessageSwSystemconstValueExpected(GARObject data) {
		return "Expecting a SwSystemconstValue but was: " + ARUtil.getPathWithResource(data);
	}

	/**
	 * <p>
	 * This helper method returns the structural feature named <i>value</i>.
	 * </p>
	 * 
	 * @param data
	 *            the object whose feature is looked up
	 * @return <code>data.eClass().getEStructuralFeature("value")</code>
	 * @throws ARException
	 *             if the object has no such feature
	 */
	protected EStructuralFeature getStructuralFeatureNamedValue(GARObject data) {
		// The feature is looked up by the literal name "value" on the object's EClass; a missing
		// feature throws ARException instead of returning null.
		EStructuralFeature feature = data.eClass().getEStructuralFeature("value");
		if (feature == null) {
			throw new ARException("This object does not have a structural feature called 'value'.");
		}
		return feature;
	}

	/**
	 * Null input returns null. Otherwise the object must be a CompuMethod and must have a non-null
	 * Category, else IllegalArgumentException with its path. The category is matched exactly and
	 * case-sensitively: IDENTICAL, BITFIELD_TEXTTABLE, LINEAR and TEXTTABLE get their own
	 * wrappers, and only the identical one is built without the model. Any other text, for example
	 * "linear" in lower case, falls through to the generic AR40CompuMethod with that category.
	 */
	@Override
	public ARCompuMethod createCompuMethod(SemanticObject compuMethod) {
		ARCompuMethod result;
		if (compuMethod == null) {
			result = null;
		} else {
			if (!compuMethod.isInstanceOf(CompuMethod.class)) {
				throw new IllegalArgumentException(String.format("%s is not a CompuMethod.", (null == compuMethod) ? "null"
						: compuMethod.getPath()));
			}

			ObjectValue<?, String> categoryValue = compuMethod.getSingleObjectValue(QueryObjectAttribute.QOA("Category"));
			if (categoryValue == null || categoryValue.getValue() == null) {
				throw new IllegalArgumentException(String.format("Following CompuMethod has no Category: %s",
						compuMethod.getPath()));
			}

			String category = categoryValue.getValue();
			if ("IDENTICAL".equals(category)) {
				result = new ARIdenticalCompuMethod(compuMethod);
			} else if ("BITFIELD_TEXTTABLE".equals(category)) {
				result = new AR40BitfieldCompuMethod(compuMethod, category, model);
			} else if ("LINEAR".equals(category)) {
				result = new AR40LinearCompuMethod(compuMethod, category, model);
			} else if ("TEXTTABLE".equals(category)) {
				result = new AR40TexttableCompuMethod(compuMethod, category, model);
			} else {
				result = new AR40CompuMethod(compuMethod, category, model);
			}
		}
		return result;
	}
}
