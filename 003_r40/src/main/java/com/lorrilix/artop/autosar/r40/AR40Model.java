/*
 * Gives an ECU-configuration model, tied to the AUTOSAR 4.0 release, that builds and grows
 * configuration trees: packages, module configurations, containers, parameter values and reference
 * values. Each add method first finds the matching definition, checks the definition's
 * multiplicity against the siblings already present, asks the subclass's object factory for the
 * new element, and only then links it into its parent's list. getMultiplicity reads the
 * multiplicity from a definition, and checkMultiplicity uses it to refuse one element too many; on
 * a post-build module configuration the upper limit of a multiple-configuration container is
 * lifted. The model also owns two caches specific to this release, and shuts the variation-point
 * cache down once the model is declared free of variants.
 */
package com.lorrilix.artop.autosar.r40;

import autosar40.ecucdescription.EcucContainerValue;
import autosar40.ecucdescription.EcucInstanceReferenceValue;
import autosar40.ecucdescription.EcucModuleConfigurationValues;
import autosar40.ecucdescription.EcucTextualParamValue;
import autosar40.ecucparameterdef.EcucConfigurationVariantEnum;
import autosar40.ecucparameterdef.EcucContainerDef;
import autosar40.ecucparameterdef.EcucDefinitionElement;
import autosar40.ecucparameterdef.EcucInstanceReferenceDef;
import autosar40.ecucparameterdef.EcucParamConfContainerDef;
import autosar40.genericstructure.generaltemplateclasses.anyinstanceref.AnyInstanceRef;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Autosar40ReleaseDescriptor;

import com.lorrilix.artop.autosar.ARException;
import com.lorrilix.artop.autosar.ARInformationCollection;
import com.lorrilix.artop.autosar.ARModelDescriptor;
import com.lorrilix.artop.autosar.ARServiceFactory;
import com.lorrilix.artop.autosar.ARUtil;
import com.lorrilix.artop.autosar.AbstractARModel;
import com.lorrilix.artop.autosar.ConfigReferenceObjectValue;
import com.lorrilix.artop.autosar.InstanceReferenceValue;
import com.lorrilix.artop.autosar.ModelObjects;
import com.lorrilix.artop.autosar.Multiplicity;
import com.lorrilix.artop.autosar.ObjectValue;
import com.lorrilix.artop.autosar.ParamConfMultiplicityWrapper;
import com.lorrilix.artop.autosar.ParameterEnumerationValue;
import com.lorrilix.artop.autosar.ParameterObjectValue;
import com.lorrilix.artop.autosar.ParameterStringValue;
import com.lorrilix.artop.autosar.QueryHandler;
import com.lorrilix.artop.autosar.QueryObjectShortName;
import com.lorrilix.artop.autosar.QueryObjectValueShortName;
import com.lorrilix.artop.autosar.cache.ARCache;
import com.lorrilix.artop.autosar.cache.ARCacheManager;
import com.lorrilix.artop.autosar.r40.cache.AR40ModelFormulaCache;
import com.lorrilix.artop.autosar.r40.cache.AR40VariationPointCache;

import gautosar.gecucdescription.GConfigReferenceValue;
import gautosar.gecucdescription.GContainer;
import gautosar.gecucdescription.GInstanceReferenceValue;
import gautosar.gecucdescription.GModuleConfiguration;
import gautosar.gecucdescription.GParameterValue;
import gautosar.gecucparameterdef.GCommonConfigurationAttributes;
import gautosar.gecucparameterdef.GConfigParameter;
import gautosar.gecucparameterdef.GConfigReference;
import gautosar.gecucparameterdef.GContainerDef;
import gautosar.gecucparameterdef.GModuleDef;
import gautosar.gecucparameterdef.GParamConfContainerDef;
import gautosar.gecucparameterdef.GParamConfMultiplicity;
import gautosar.ggenericstructure.ginfrastructure.GARObject;
import gautosar.ggenericstructure.ginfrastructure.GARPackage;
import gautosar.ggenericstructure.ginfrastructure.GAUTOSAR;
import gautosar.ggenericstructure.ginfrastructure.GIdentifiable;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.artop.aal.common.metamodel.AutosarReleaseDescriptor;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.sphinx.emf.metamodel.IMetaModelDescriptor;

/**
 * Abstract because the object factory comes from subclasses. The model is also its own
 * ARModelDescriptor, which is why getARModelDescriptor hands back this.
 */
public abstract class AR40Model extends AbstractARModel implements ARModelDescriptor {

    /**
     * Service factories keyed by a category string, such as the "ECU_EXTRACT" category that
     * getServiceFactory() asks for.
     */
    protected final Map<String, ARServiceFactory> serviceFactoryForCategory = new HashMap<String, ARServiceFactory>();
    protected AR40ObjectFactory objectFactory;
    /**
     * Built lazily on the first getCaches call and then reused, so each cache instance exists only
     * once per model.
     */
    protected List<ARCache> arCaches;

    // ----------------------------------------------------------------------
    public AR40Model(IProject project) {
        super(project);
    }

    // ----------------------------------------------------------------------
    public ARModelDescriptor getARModelDescriptor() {
        return this;
    }

    // ----------------------------------------------------------------------
    @Override
    public List<ARCache> getCaches() {

        // The null check runs only until the first call. Later calls reuse the same
        // variation-point and formula cache objects rather than creating new ones.
        if (arCaches == null) {

            arCaches = new ArrayList<ARCache>();
            arCaches.add(new AR40VariationPointCache(this));
            arCaches.add(new AR40ModelFormulaCache(this));
        }

        // A fresh list is built on every call, with the superclass caches first and then this
        // release's two caches, so a caller that changes the returned list does not change
        // arCaches.
        List<ARCache> modelCaches = new ArrayList<ARCache>(super.getCaches());
        modelCaches.addAll(arCaches);

        return modelCaches;
    }

    // ----------------------------------------------------------------------
    @SuppressWarnings("unchecked")
    public <T extends IMetaModelDescriptor> T getAutosarReleaseDescriptor() {
        // Unchecked cast: the caller's T must be a type that Autosar40ReleaseDescriptor.INSTANCE
        // can take, or a ClassCastException appears at the caller's assignment.
        return (T) Autosar40ReleaseDescriptor.INSTANCE;
    }

    // ----------------------------------------------------------------------
    public boolean belongsTo(EObject object) {

        // Any ARObject belongs to this release outright. Other objects fall back to their Ecore
        // identification, which must start with "autosar40"; a null identification means the
        // object does not belong.
        boolean result = object instanceof ARObject;

        if (!result) {

            String id = EcoreUtil.getIdentification(object);
            result = (id != null) && id.startsWith("autosar40"); //$NON-NLS-1$
        }

        return result;
    }

    // ----------------------------------------------------------------------
    public <T extends GContainer> T _addContainer(final GModuleConfiguration moduleConfiguration, final String childContainerDefinitionName, String shortName) {

        try {

            EcucContainerValue containerValue = null;

            // The cast expects the AUTOSAR 4.0 container definition type. A failed cast or lookup
            // is caught below and rethrown as ARException.
            EcucContainerDef containerDef = (EcucContainerDef) getContainerDef(moduleConfiguration, childContainerDefinitionName);

            // Depth 1 limits the count to the module's direct containers that match the definition
            // name, which is the sibling count the multiplicity check needs.
            QueryHandler query = new QueryObjectShortName(childContainerDefinitionName).setDepth(1);
            // The module configuration is passed so that getMultiplicity can apply the post-build
            // rule. If the limit is already reached, the exception thrown there is also wrapped
            // into ARException.
            checkMultiplicity(containerDef, getObjects(new ModelObjects(moduleConfiguration), query), (EcucModuleConfigurationValues) moduleConfiguration);

            // The new container is linked into the module only after the multiplicity check has
            // passed, so a rejected add leaves the module unchanged.
            containerValue = (EcucContainerValue) createContainer(containerDef, shortName);

            moduleConfiguration.gGetContainers().add(containerValue);

            return (T) containerValue;
        } catch (Exception e) {
            // Every failure along the way, including the multiplicity overflow, ends here and
            // carries the definition name, the short name and the module's path.
            final String msg = String.format("Failed to add a sub-container with definition '%s' and short name '%s' in the module configuration %s", childContainerDefinitionName, shortName, ARUtil //$NON-NLS-1$
                    .getPathWithResource(moduleConfiguration));
            throw new ARException(msg, e);
        }
    }

    // ----------------------------------------------------------------------
    public <T extends GContainer> T _addContainer(final GContainer parentContainer, final String containerDefinitionName, String shortName) {
        try {

            EcucContainerValue containerValue = null;
            EcucContainerDef containerDef = (EcucContainerDef) getContainerDef(parentContainer, containerDefinitionName);

            QueryHandler query = new QueryObjectShortName(containerDefinitionName).setDepth(1);
            checkMultiplicity(containerDef, getObjects(new ModelObjects(parentContainer), query));
            containerValue = (EcucContainerValue) createContainer(containerDef, shortName);
            parentContainer.gGetSubContainers().add(containerValue);

            return (T) containerValue;
        } catch (Exception e) {
            final String msg = String.format("Failed to add a sub-container with definition '%s' and short name '%s' in the container %s", containerDefinitionName, shortName, ARUtil.getPathWithResource(parentContainer)); //$NON-NLS-1$
            throw new ARException(msg, e);
        }
    }

    // ----------------------------------------------------------------------
    public <T extends GARPackage> T _addARPackage(T arPackage, String shortName) {
        T newARPackage = (T) createARPackage(shortName);
        arPackage.gGetSubPackages().add(newARPackage);
        return newARPackage;
    }

    // ----------------------------------------------------------------------
    public <T extends GARPackage> T _addARPackage(GAUTOSAR arPackage, String shortName) {
        T newARPackage = (T) createARPackage(shortName);
        arPackage.gGetArPackages().add(newARPackage);
        return newARPackage;
    }

    // ----------------------------------------------------------------------
    @SuppressWarnings("unchecked")
    public <T extends GModuleConfiguration> T _addModuleConfiguration(GARPackage arPackage, GModuleDef moduleDef, String shortName) {

        // Unlike the container adders, no multiplicity or duplicate-name check is made here. The
        // result is appended to the package's elements.
        EcucModuleConfigurationValues ecucModuleConfigurationValues = (EcucModuleConfigurationValues) createModuleConfiguration(moduleDef, shortName);

        arPackage.gGetElements().add(ecucModuleConfigurationValues);
        return (T) ecucModuleConfigurationValues;
    }

    // ----------------------------------------------------------------------
    public <T extends GParameterValue> ParameterEnumerationValue<T> addEnumerationValue(GContainer container, String parameterName, String value) {
        // The textual value is already created and added to the container by this point. The
        // branches below only choose which wrapper is returned.
        ObjectValue<EcucTextualParamValue, String> tempValue = addObjectValue(container, parameterName, value);
        ParameterEnumerationValue<EcucTextualParamValue> result;
        // When the definition produced a string wrapper, a warning is logged and the same
        // underlying EcucTextualParamValue is wrapped again as an enumeration value, so the call
        // still succeeds.
        if (tempValue instanceof ParameterStringValue<?>) {
            logger.log(Level.WARNING, "Use addStringValue instead of addEnumerationValue for the parameter ''{0}'' of container ''{1}''.", //$NON-NLS-1$
                    new Object[] { parameterName, getPath(container, true) });
            result = new AR40ParameterEnumerationValue((EcucTextualParamValue) (tempValue).getData());
        } else {
            result = (ParameterEnumerationValue<EcucTextualParamValue>) tempValue;
        }
        return (ParameterEnumerationValue<T>) result;
    }

    // ----------------------------------------------------------------------
    public <T extends GParameterValue> ParameterStringValue<T> addStringValue(GContainer container, String parameterName, String value) {
        // Mirror of addEnumerationValue. An enumeration wrapper is rewrapped as a string value
        // around the same data, after a warning.
        ObjectValue<EcucTextualParamValue, String> tempValue = addObjectValue(container, parameterName, value);
        ParameterStringValue<EcucTextualParamValue> result;
        if (tempValue instanceof ParameterEnumerationValue<?>) {
            logger.log(Level.WARNING, "Use addEnumerationValue instead of addStringValue for the parameter ''{0}'' of container ''{1}''.", //$NON-NLS-1$
                    new Object[] { parameterName, getPath(container, true) });
            result = new AR40ParameterStringValue((EcucTextualParamValue) (tempValue).getData());
        } else {
            result = (ParameterStringValue<EcucTextualParamValue>) tempValue;
        }
        return (ParameterStringValue<T>) result;
    }

    // ----------------------------------------------------------------------
    @SuppressWarnings("unchecked")
    protected <T extends ObjectValue<? extends GARObject, ?>> T _addObjectValue(final GARObject object, final String parameterName, final Object value) {
        T objectValue = null;

        Object created;
        if (object instanceof GContainer) {
            GContainer container = (GContainer) object;
            // Looks in reference definitions first and then in parameter definitions; null means
            // neither has this short name.
            GCommonConfigurationAttributes definition = getDefinition(container, parameterName);
            if (definition == null) {
                String msg = new StringBuilder("There is no parameter definition or attribute called '").append(parameterName).append("' for the object '") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                        .append(ARUtil.getPathWithResource(object)).append("'").toString(); //$NON-NLS-1$
                // With no definition found, the name is tried as a plain attribute. Both a thrown
                // exception and a null result become IllegalArgumentException carrying the same
                // message.
                try {
                    created = addAttributeValue(object, parameterName, value);
                } catch (Exception e) {
                    throw new IllegalArgumentException(msg, e);
                }
                if (created == null) {
                    throw new IllegalArgumentException(msg);
                }
            } else {
                QueryHandler query = new QueryObjectValueShortName(parameterName);
                // The count covers existing values with the same short name in this container. No
                // module configuration is passed, so only the definition's own limits apply.
                checkMultiplicity((EcucDefinitionElement) definition, getObjectValues(new ModelObjects(container), query));
                // The instance-reference test comes before the general GConfigReference test,
                // which matters if an instance-reference definition also implements
                // GConfigReference. value is cast to the type that each branch expects, so a
                // mismatched value fails with ClassCastException.
                if (definition instanceof EcucInstanceReferenceDef) {
                    created = getObjectFactory().createInstanceReferenceValue(container, parameterName, (GARObject) value);
                } else if (definition instanceof GConfigReference) {
                    created = getObjectFactory().createReferenceValue(container, parameterName, (GIdentifiable) value);
                } else {
                    created = getObjectFactory().createObjectValue(container, parameterName, value);
                }
            }
            // Only the wrapped EMF element is linked into the container: parameters go into the
            // parameter values and references into the reference values. Any other result is
            // returned without being linked here.
            if (created instanceof ParameterObjectValue<?, ?>) {
                ParameterObjectValue<GParameterValue, ?> parameterObjectValue = (ParameterObjectValue<GParameterValue, ?>) created;
                container.gGetParameterValues().add(parameterObjectValue.getData());
            } else if (created instanceof ConfigReferenceObjectValue<?, ?>) {
                ConfigReferenceObjectValue<GConfigReferenceValue, GARObject> referenceObjectValue = (ConfigReferenceObjectValue<GConfigReferenceValue, GARObject>) created;
                container.gGetReferenceValues().add(referenceObjectValue.getData());
            }
        } else {
            // Objects that are not containers only take attribute values. Here exceptions are not
            // wrapped, and a null result is returned as null.
            created = addAttributeValue(object, parameterName, value);
        }

        objectValue = (T) created;
        return objectValue;
    }

    // ----------------------------------------------------------------------
    @SuppressWarnings("unchecked")
    protected <D extends GInstanceReferenceValue, V extends GARObject> InstanceReferenceValue<D, V> _addInstanceReferenceValue(final GContainer container, final String referenceName,
            final GARObject target, final Object context) {

        InstanceReferenceValue<EcucInstanceReferenceValue, AnyInstanceRef> referenceValue = (InstanceReferenceValue<EcucInstanceReferenceValue, AnyInstanceRef>) getObjectFactory()
                .createInstanceReferenceValue(container, referenceName, target, context);

        container.gGetReferenceValues().add((GInstanceReferenceValue) referenceValue.getData());
        return (InstanceReferenceValue<D, V>) referenceValue;
    }

    // ----------------------------------------------------------------------
    public GCommonConfigurationAttributes getDefinition(GContainer container, String shortName) {
        GCommonConfigurationAttributes definition = null;

        // The container's definition must be a parameter-configuration container definition, or
        // this cast throws.
        GParamConfContainerDef containerDef = (GParamConfContainerDef) container.gGetDefinition();
        for (GConfigReference configParameter : containerDef.gGetReferences()) {
            if (configParameter.gGetShortName().equals(shortName)) {
                definition = configParameter;
                break;
            }
        }

        if (definition == null) {
            for (GConfigParameter configParameter : containerDef.gGetParameters()) {
                if (configParameter.gGetShortName().equals(shortName)) {
                    definition = configParameter;
                    break;
                }
            }
        }
        return definition;
    }

    // ----------------------------------------------------------------------
    @Override
    public Multiplicity getMultiplicity(GParamConfMultiplicity definitionElement) {
        // The null module configuration means the post-build unlimited rule is skipped and the
        // definition's own limits decide.
        return getMultiplicity((GModuleConfiguration) null, definitionElement);
    }

    // ----------------------------------------------------------------------
    public Multiplicity getMultiplicity(GModuleConfiguration moduleConfiguration, String containerName) {
        // Resolves the container definition by name within the module configuration, then reads
        // its multiplicity with that module's configuration variant taken into account.
        GContainerDef containerDef = getContainerDef(moduleConfiguration, containerName);
        return getMultiplicity(moduleConfiguration, containerDef);
    }

    // ----------------------------------------------------------------------
    public Multiplicity getMultiplicity(GModuleConfiguration moduleConfiguration, GParamConfMultiplicity definitionElement) {

        BigInteger lowerMultiplicity;
        BigInteger upperMultiplicity = null;

        // post-build module configurations allow unlimited instances of multiple configuration containers
        EcucModuleConfigurationValues moduleConfigurationValues = (EcucModuleConfigurationValues) moduleConfiguration;
        // All three conditions are needed: a module configuration was given, its variant is
        // post-build, and the definition is a parameter-configuration container.
        if ((moduleConfigurationValues != null) && (moduleConfigurationValues.getImplementationConfigVariant() == EcucConfigurationVariantEnum.VARIANT_POST_BUILD)
                && definitionElement instanceof EcucParamConfContainerDef) {
            EcucParamConfContainerDef paramConfContainerDef = (EcucParamConfContainerDef) definitionElement;
            // Both the isSet check and the true value are required, so an unset flag never lifts
            // the limit.
            if (paramConfContainerDef.isSetMultipleConfigurationContainer()
                    && paramConfContainerDef.getMultipleConfigurationContainer() == true) {
                upperMultiplicity = BigInteger.valueOf(Long.MAX_VALUE);
            }
        }

        // A missing lower bound defaults to 0. Text that is not an integer, such as "a", is
        // rejected with IllegalArgumentException rather than a NumberFormatException.
        String lowerMultiplicityValue = definitionElement.gGetLowerMultiplicityAsString();
        if (lowerMultiplicityValue != null) {
            try {
                lowerMultiplicity = new BigInteger(lowerMultiplicityValue);
            } catch (Exception e) {
                throw new IllegalArgumentException(String.format("Invalid value %s for the lower multiplicity.", lowerMultiplicityValue)); //$NON-NLS-1$
            }
        } else {
            lowerMultiplicity = BigInteger.valueOf(0);
        }

        // Skipped when the post-build rule has already fixed the upper bound.
        if (upperMultiplicity == null) {
            String upperMultiplicityValue = definitionElement.gGetUpperMultiplicityAsString();
            if (upperMultiplicityValue != null) {
                // "*" maps to Long.MAX_VALUE, and a missing upper bound defaults to 1, so a
                // definition with neither bound gives (0, 1).
                if ("*".equals(upperMultiplicityValue)) { //$NON-NLS-1$
                    upperMultiplicity = BigInteger.valueOf(Long.MAX_VALUE);
                } else {
                    try {
                        upperMultiplicity = new BigInteger(upperMultiplicityValue);
                    } catch (Exception e) {
                        throw new IllegalArgumentException(String.format("Invalid value %s for the upper multiplicity.", upperMultiplicityValue)); //$NON-NLS-1$
                    }
                }
            } else {
                upperMultiplicity = BigInteger.valueOf(1);
            }
        }

        Boolean infinite;
        // For AUTOSAR 4.0 definition elements the infinite flag is read through a wrapper from the
        // object factory. Other definitions answer it directly.
        if (definitionElement instanceof EcucDefinitionElement) {
            EcucDefinitionElement ecucDefinitionElement = (EcucDefinitionElement) definitionElement;
            ParamConfMultiplicityWrapper wrapper = getObjectFactory().createParamConfMultiplicityWrapper(ecucDefinitionElement);
            infinite = wrapper.getUpperMultiplicityInfinite();
        } else {
            infinite = definitionElement.gGetUpperMultiplicityInfinite();
        }
        return new Multiplicity(lowerMultiplicity, upperMultiplicity, infinite);
    }

    // ----------------------------------------------------------------------
    public void checkMultiplicity(EcucDefinitionElement definitionElement, List<?> existingElements) {
        checkMultiplicity(definitionElement, existingElements, null);
    }

    // ----------------------------------------------------------------------
    public void checkMultiplicity(EcucDefinitionElement definitionElement, List<?> existingElements, EcucModuleConfigurationValues moduleConfiguration) {

        Multiplicity multiplicity = getMultiplicity(moduleConfiguration, definitionElement);

        // An infinite multiplicity skips the check. Only the upper bound is enforced; the lower
        // bound is never checked here.
        if (!multiplicity.isInfinite()) {
            // Adding one more must not exceed the upper bound. Example: with upper 2 and 1
            // existing element, 2 < 2 is false and the add passes; with 2 existing, 2 < 3 throws.
            if (multiplicity.getUpperMultiplicity().longValue() < existingElements.size() + 1) {
                throw new ArrayIndexOutOfBoundsException(new StringBuilder("Number of possible values or sub-containers reached for definition ") //$NON-NLS-1$
                        .append(ARUtil.getPathWithoutResource(definitionElement)).toString());
            }
        }
    }

    // ----------------------------------------------------------------------
    @Override
    public ARServiceFactory getServiceFactory() {
        // The category-free call always asks for the "ECU_EXTRACT" service factory.
        return getServiceFactory("ECU_EXTRACT"); //$NON-NLS-1$
    }

    // ----------------------------------------------------------------------
    @Override
    public abstract AR40ObjectFactory getObjectFactory();

    public ARInformationCollection getARInformations() {
        // A new collection is built on each call around this model's release descriptor.
        return new ARInformationCollection((AutosarReleaseDescriptor) getAutosarReleaseDescriptor());
    }

    @Override
    public AbstractARModel isVariantFree(boolean noVariants) {
        // The variation-point cache is shut down only when the model is declared free of variants,
        // and before the superclass handles the flag. A false flag leaves the cache as it is.
        if (noVariants) {
            // keep the variation point cache from being modified any further
            AR40VariationPointCache vpCache = (AR40VariationPointCache) ARCacheManager.getInstance(this).getCache(AR40VariationPointCache.class);
            // The cache manager may have no such cache registered, so the null check avoids a
            // NullPointerException.
            if (vpCache != null) {
                vpCache.setActive(false);
                vpCache.stopCaching();
            }
        }
        return super.isVariantFree(noVariants);
    }
}
