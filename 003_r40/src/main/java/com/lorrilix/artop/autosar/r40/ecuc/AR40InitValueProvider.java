/*
 * Supplies initial values for the parameters of one ECU configuration container from three
 * sources: the preconfigured and recommended configurations listed by the module description, and
 * the default values declared in the parameter definitions. For preset values, the module
 * configuration leads to its preset configurations. Each of those is resolved into the logic
 * model, and in each the container with the same definition as the current container is found. The
 * named parameter is then read from those containers. Found containers are cached per container
 * and preset type, so that search runs once per container. Default values are read from the
 * definition child with the given short name, according to its parameter kind.
 */
package com.lorrilix.artop.autosar.r40.ecuc;

import autosar40.ecucdescription.EcucModuleConfigurationValues;
import autosar40.ecucparameterdef.EcucAbstractStringParamDef;
import autosar40.ecucparameterdef.EcucAbstractStringParamDefContent;
import autosar40.ecucparameterdef.EcucBooleanParamDef;
import autosar40.ecucparameterdef.EcucEnumerationParamDef;
import autosar40.ecucparameterdef.EcucFloatParamDef;
import autosar40.ecucparameterdef.EcucFunctionNameDef;
import autosar40.ecucparameterdef.EcucIntegerParamDef;
import autosar40.ecucparameterdef.EcucLinkerSymbolDef;
import autosar40.ecucparameterdef.EcucMultilineStringParamDef;
import autosar40.ecucparameterdef.EcucStringParamDef;

import com.lorrilix.artop.autosar.ARException;
import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ARModelFactories;
import com.lorrilix.artop.autosar.AutosarException;
import com.lorrilix.artop.autosar.EcucParameterDefWrapper;
import com.lorrilix.artop.autosar.LogicARModel;
import com.lorrilix.artop.autosar.ModelObjects;
import com.lorrilix.artop.autosar.ParameterIntegerValue;
import com.lorrilix.artop.autosar.ParameterValue;
import com.lorrilix.artop.autosar.QueryHandler;
import com.lorrilix.artop.autosar.QueryPredicate;
import com.lorrilix.artop.autosar.SemanticObject;
import com.lorrilix.artop.autosar.ecuc.ARDefaultInitValueProvider;
import com.lorrilix.artop.autosar.ecuc.ARUserDefinedValueProvider;
import com.lorrilix.artop.autosar.ecuc.UserDefinedValue;
import com.lorrilix.artop.autosar.predicates.AllPredicate;
import com.lorrilix.artop.autosar.predicates.DefinitionShortNamePredicate;
import com.lorrilix.artop.autosar.predicates.InstanceOfPredicate;
import com.lorrilix.artop.autosar.predicates.ObjectShortNamePredicate;
import com.lorrilix.artop.autosar.r40.AR40ObjectFactory;

import gautosar.gecucdescription.GConfigReferenceValue;
import gautosar.gecucdescription.GContainer;
import gautosar.gecucdescription.GModuleConfiguration;
import gautosar.gecucdescription.GParameterValue;
import gautosar.gecucparameterdef.GCommonConfigurationAttributes;
import gautosar.gecucparameterdef.GConfigParameter;
import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;
import gautosar.ggenericstructure.ginfrastructure.GIdentifiable;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;

public abstract class AR40InitValueProvider extends ARDefaultInitValueProvider {

	protected EcucModuleConfigurationValues moduleConfiguration;

	/**
	 * Selects which list of the module description, and which cache, a preset lookup uses.
	 */
	private enum PresetType {
		PRECONFIGURED, RECOMMENDED
	}

	/**
	 * Builds the parameter definition wrappers from which the boolean, float and integer default
	 * formulas are read.
	 */
	private final AR40ObjectFactory factory;

	/**
	 * Caches, per container, the matching containers found in the recommended and preconfigured
	 * configurations; an empty list is cached too, so a container without matches is not searched
	 * again.
	 */
	protected Map<GContainer, List<SemanticObject>> recommendedContainers = new HashMap<GContainer, List<SemanticObject>>();
	protected Map<GContainer, List<SemanticObject>> preconfiguredContainers = new HashMap<GContainer, List<SemanticObject>>();

	protected AR40InitValueProvider(ARModel model) {
		super(model);

		// The cast throws ClassCastException for a model whose object factory is not an
		// AR40ObjectFactory.
		factory = (AR40ObjectFactory) model.getObjectFactory();
	}

	/**
	 * Throws ClassCastException if the module configuration set on the provider is not an
	 * EcucModuleConfigurationValues.
	 */
	protected EcucModuleConfigurationValues getModuleConfigurationValues() {
		return (EcucModuleConfigurationValues) getModuleConfiguration();
	}

	/**
	 * Returns a new list, which is empty when no module configuration or no module description is
	 * set, so callers may add to it without changing the model's list.
	 */
	protected List<EcucModuleConfigurationValues> getPreconfiguredConfigurationValues() {
		List<EcucModuleConfigurationValues> result = new ArrayList<EcucModuleConfigurationValues>();
		if (getModuleConfigurationValues() != null && getModuleConfigurationValues().getModuleDescription() != null) {
			result.addAll(getModuleConfigurationValues().getModuleDescription().getPreconfiguredConfigurations());
		}
		return result;
	}

	protected List<EcucModuleConfigurationValues> getRecommendedConfigurationValues() {
		List<EcucModuleConfigurationValues> result = new ArrayList<EcucModuleConfigurationValues>();
		if (getModuleConfigurationValues() != null && getModuleConfigurationValues().getModuleDescription() != null) {
			result.addAll(getModuleConfigurationValues().getModuleDescription().getRecommendedConfigurations());
		}
		return result;
	}

	/**
	 * Returns the first preconfigured value of the parameter, or null if no preconfigured
	 * container holds it; at most one value is expected, but the assertions check this only when
	 * assertions are enabled.
	 */
	@Override
	public <T> T getPreconfiguredValue(String parameterName) {
		T result = null;
		List<T> preconfiguredEcucParameterValues = getPresetEcucParameterValues(ecucContainerValue, parameterName,
				PresetType.PRECONFIGURED);
		assert preconfiguredEcucParameterValues != null;
		assert preconfiguredEcucParameterValues.size() <= 1;
		if (preconfiguredEcucParameterValues.size() > 0) {
			result = preconfiguredEcucParameterValues.get(0);
		}
		return result;
	}

	/**
	 * User-defined providers are asked in order to choose among all recommended values, and the
	 * first non-null choice decides even if its value is null; without such a choice the first
	 * recommended value in model order is used, e.g. values [4, 8] give 4.
	 */
	@Override
	public <T> T getRecommendedValue(String parameterName) {
		T result = null;
		List<T> recommendedValues = getRecommendedEcucParameterValues(ecucContainerValue, parameterName);
		for (ARUserDefinedValueProvider provider : userDefinedValueProviders) {
			UserDefinedValue userDefinedValue = provider.chooseOneRecommmendedValueFromAList(recommendedValues);
			if (userDefinedValue != null) {
				result = (T) userDefinedValue.getValue();
				return result;
			}
		}
		if (result == null && recommendedValues != null && recommendedValues.size() > 0) {
			result = recommendedValues.get(0);
		}
		return result;
	}

	/**
	 * Returns one value per recommended container that holds the parameter, in the order of the
	 * recommended configurations.
	 */
	@SuppressWarnings("unchecked")
	protected <T> List<T> getRecommendedEcucParameterValues(GContainer ecucContainerValue, String parameterName) {
		return getPresetEcucParameterValues(ecucContainerValue, parameterName, PresetType.RECOMMENDED);
	}

	/**
	 * Finds, in each preset configuration of the given type, the container whose definition is the
	 * very same object as the given container's definition, and caches that list under the given
	 * container.
	 */
	private List<SemanticObject> getPresetEcucContainerValues(GContainer ecucContainerValue, PresetType presetType) {
		assert ecucContainerValue != null;
		assert presetType != null;
		List<SemanticObject> results = PresetType.PRECONFIGURED == presetType ? preconfiguredContainers
				.get(ecucContainerValue) : recommendedContainers.get(ecucContainerValue);
		// On a cache hit the stored list itself is returned, shared with earlier callers; only on
		// a miss is the model searched.
		if (results == null) {
			List<EcucModuleConfigurationValues> presetModuleConfigurations = new ArrayList<EcucModuleConfigurationValues>();
			// A LinkedHashSet drops duplicate semantic objects and keeps the model order, so the
			// order of the results, and therefore which recommended value comes first, is
			// fixed.
			Set<SemanticObject> logicPresetModuleConfigurations = new LinkedHashSet<SemanticObject>();
			LogicARModel logicModel = ARModelFactories.INSTANCE.getLogicARModel(model.getProject());
			results = new ArrayList<SemanticObject>();
			// Without a module configuration the list stays empty, and that empty result is
			// cached.
			if (getModuleConfiguration() != null) {
				if (PresetType.PRECONFIGURED == presetType) {
					List<EcucModuleConfigurationValues> preconfiguredValues = getPreconfiguredConfigurationValues();
					presetModuleConfigurations.addAll(preconfiguredValues);
				} else {
					List<EcucModuleConfigurationValues> recommendedValues = getRecommendedConfigurationValues();
					presetModuleConfigurations.addAll(recommendedValues);
				}
			}
			// Each preset configuration is mapped to its semantic object in the logic model with
			// ecuc variant handling switched off; configurations without one are skipped.
			for (GModuleConfiguration presetModuleConfiguration : presetModuleConfigurations) {
				QueryHandler variantHandlingFilter = new QueryHandler() {

					@Override
					public boolean select(EObject object) {
						return false;
					}

				}.setEcucVariantHandling(false);
				SemanticObject semantic = logicModel.getSemanticObject(presetModuleConfiguration, variantHandlingFilter);
				if (semantic != null) {
					logicPresetModuleConfigurations.add(semantic);
				}
			}
			for (SemanticObject logicPresetModuleConfiguration : logicPresetModuleConfigurations) {

				// Searches the whole preset configuration for a single container with the same
				// definition; a configuration without one adds nothing, so the list can be shorter
				// than the number of configurations.
				SemanticObject current = logicModel.getSingleObject(
						ModelObjects.MO(logicPresetModuleConfiguration),
						new QueryHandler() {

							@Override
							public boolean select(EObject object) {
								if (object instanceof GContainer
										&& ((GContainer) object).gGetDefinition() == ecucContainerValue.gGetDefinition()) {
									return true;
								}

								return false;
							}
						}.setEcucVariantHandling(false));

				if (current != null) {
					results.add(current);
				}
			}
			if (PresetType.PRECONFIGURED == presetType) {
				preconfiguredContainers.put(ecucContainerValue, results);
			} else
				recommendedContainers.put(ecucContainerValue, results);
		}
		return results;
	}

	/**
	 * Reads from each preset container the single parameter or reference value whose definition
	 * short name equals parameterName, with variant handling off, and returns the values in
	 * container order; containers lacking it are skipped.
	 */
	private <T> List<T> getPresetEcucParameterValues(final GContainer ecucContainerValue, String parameterName,
			PresetType presetType) {
		List<T> results = new ArrayList<T>();
		LogicARModel logicModel = ARModelFactories.INSTANCE.getLogicARModel(model.getProject());
		List<SemanticObject> presetEcucContainerValues = getPresetEcucContainerValues(ecucContainerValue, presetType);
		for (SemanticObject presetEcucContainerValue : presetEcucContainerValues) {
			ParameterValue<?, T> parameterValue = (ParameterValue<?, T>) logicModel.getSingleObjectValue(
					ModelObjects.MO(presetEcucContainerValue),
					QueryPredicate.QP(AllPredicate.AllP(InstanceOfPredicate.IOP(GParameterValue.class, GConfigReferenceValue.class),
							DefinitionShortNamePredicate.DSNP(parameterName))).setEcucVariantHandling(false));
			if (parameterValue != null) {
				T value = null;
				// If reading an integer value as a plain value fails with NumberFormatException or
				// ARException, it is read again through getBigIntegerValue, so T can be either
				// type for the same parameter.
				if (parameterValue instanceof ParameterIntegerValue<?>) {
					ParameterIntegerValue<GParameterValue> integerValue = (ParameterIntegerValue<GParameterValue>) parameterValue;
					try {
						value = (T) integerValue.getValue();
					} catch (NumberFormatException e) {
						value = (T) integerValue.getBigIntegerValue();
					} catch (ARException e) {
						value = (T) integerValue.getBigIntegerValue();
					}
				} else {
					value = (T) parameterValue.getValue();
				}
				results.add(value);
			}
		}
		return results;
	}

	/**
	 * 
	 * @param <T>
	 *            Cast to the enumeration default value, String, Boolean, Double,
	 *            Integer or BigInteger
	 * @param parameterName
	 *            short name of the parameter definition
	 * @return the default value, or null if none is set
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getDefaultValue(String parameterName) {
		T result = null;
		// The definition is looked up only among the direct children (depth 1) of the current
		// container's definition, by short name; if none matches, no branch applies and null is
		// returned.
		GIdentifiable parameterDefinition = (GIdentifiable) model.getSingleObject(ModelObjects.MO(ecucContainerValue
				.gGetDefinition()), QueryPredicate.QP(
				AllPredicate.AllP(InstanceOfPredicate.IOP(GCommonConfigurationAttributes.class),
						ObjectShortNamePredicate.OSNP(parameterName))).setDepth(1));
		// Enumeration defaults are returned only when they are explicitly set.
		if (parameterDefinition instanceof EcucEnumerationParamDef) {
			EcucEnumerationParamDef eucParamDef = (EcucEnumerationParamDef) parameterDefinition;
			if (eucParamDef.isSetDefaultValue()) {
				result = (T) eucParamDef.getDefaultValue();
			}
		} else if (parameterDefinition instanceof EcucAbstractStringParamDef) {
			result = (T) getDefaultValueOfStringParam((EcucAbstractStringParamDef) parameterDefinition);
		} else if (parameterDefinition instanceof EcucBooleanParamDef) {
			EcucParameterDefWrapper defWrapper = factory
					.createEcucParameterDefWrapper((EcucBooleanParamDef) parameterDefinition);
			// Boolean, float and integer defaults come from the definition's default value
			// formula; a missing formula gives null.
			GFormulaExpression variationPoint = defWrapper.getDefaultValueFormula();
			if (variationPoint != null) {
				// The value is true for "1" or for "true" in any letter case; any other text
				// gives false.
				String mixedText = variationPoint.gGetMixedText();
				result = (T) Boolean.valueOf("1".equals(mixedText) || Boolean.parseBoolean(mixedText));
			}
		} else if (parameterDefinition instanceof EcucFloatParamDef) {
			EcucParameterDefWrapper defWrapper = factory.createEcucParameterDefWrapper((EcucFloatParamDef) parameterDefinition);
			GFormulaExpression variationPoint = defWrapper.getDefaultValueFormula();
			if (variationPoint != null) {
				// The Double constructor throws NumberFormatException for text that is not a
				// number.
				result = (T) new Double(variationPoint.gGetMixedText());
			}
		} else if (parameterDefinition instanceof EcucIntegerParamDef) {
			EcucParameterDefWrapper defWrapper = factory
					.createEcucParameterDefWrapper((EcucIntegerParamDef) parameterDefinition);
			GFormulaExpression variationPoint = defWrapper.getDefaultValueFormula();
			if (variationPoint != null) {
				String mixedText = variationPoint.gGetMixedText();
				// Text that fits an int becomes an Integer, and larger text falls back to
				// BigInteger, e.g. "3000000000" exceeds 2147483647 and becomes a BigInteger; text
				// that is no integer at all makes the BigInteger constructor throw
				// NumberFormatException.
				try {
					result = (T) Integer.valueOf(mixedText);
				} catch (NumberFormatException e) {
					result = (T) new BigInteger(mixedText);
				} catch (ARException e) {
					result = (T) new BigInteger(mixedText);
				}
			}
		} else if (parameterDefinition instanceof GConfigParameter) {
			// Any other parameter definition kind has no supported default and raises
			// AutosarException.
			throw new AutosarException(String.format(Strings.CANNOT_FIND_THE_TEXTUAL_VALUE, parameterDefinition));
		}
		return result;
	}

	/**
	 * Returns the default of the single variant content of a string-like definition; more than one
	 * variant throws AutosarException, while no variant, an unset default or an empty string gives
	 * null.
	 */
	private String getDefaultValueOfStringParam(EcucAbstractStringParamDef paramDef) {
		String defaultValue = null;
		List<? extends EcucAbstractStringParamDefContent> stringContents = new ArrayList<EcucAbstractStringParamDefContent>();
		// Definitions outside these four kinds keep the empty list and so give null.
		if (paramDef instanceof EcucStringParamDef) {
			stringContents = ((EcucStringParamDef) paramDef).getEcucStringParamDefVariants();
		} else if (paramDef instanceof EcucFunctionNameDef) {
			stringContents = ((EcucFunctionNameDef) paramDef).getEcucFunctionNameDefVariants();
		} else if (paramDef instanceof EcucLinkerSymbolDef) {
			stringContents = ((EcucLinkerSymbolDef) paramDef).getEcucLinkerSymbolDefVariants();
		} else if (paramDef instanceof EcucMultilineStringParamDef) {
			stringContents = ((EcucMultilineStringParamDef) paramDef).getEcucMultilineStringParamDefVariants();
		}
		if (stringContents.size() > 1) {
			throw new AutosarException(
					String.format(
							Strings.CANNOT_FIND_DEFAULT_VALUE_OF_STRING, paramDef));
		}
		if (stringContents.size() > 0) {
			EcucAbstractStringParamDefContent firstStringContent = stringContents.get(0);
			if (firstStringContent.isSetDefaultValue() && firstStringContent.getDefaultValue().length() > 0) {
				defaultValue = firstStringContent.getDefaultValue();
			}
		}
		return defaultValue;
	}
}
