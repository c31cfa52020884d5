/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucdescription.EcucModuleConfigurationValues. */
package autosar40.ecucdescription;

import static gautosar.util.ARObjectImpl.*;

import autosar40.bswmodule.bswimplementation.BswImplementation;
import autosar40.ecucparameterdef.EcucConfigurationVariantEnum;
import autosar40.ecucparameterdef.EcucModuleDef;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement;
import gautosar.gecucdescription.GModuleConfiguration;
import gautosar.util.ARObjectImpl;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass EcucModuleConfigurationValues.
 */
public interface EcucModuleConfigurationValues extends ARElement, GModuleConfiguration {
	default EcucModuleDef getDefinition() { return value(this, "definition"); }
	default void setDefinition(EcucModuleDef value) { set(this, "definition", value); }
	default EcucConfigurationVariantEnum getImplementationConfigVariant() { return value(this, "implementationConfigVariant"); }
	default void setImplementationConfigVariant(EcucConfigurationVariantEnum value) { set(this, "implementationConfigVariant", value); }
	default boolean isSetImplementationConfigVariant() { return isSet(this, "implementationConfigVariant"); }
	default void unsetImplementationConfigVariant() { unset(this, "implementationConfigVariant"); }
	default BswImplementation getModuleDescription() { return value(this, "moduleDescription"); }
	default void setModuleDescription(BswImplementation value) { set(this, "moduleDescription", value); }
	/**
	 * This stub declares only these features, while the AUTOSAR 4 metaclass
	 * EcucModuleConfigurationValues also has ecucDefEdition and postBuildVariantUsed, which the
	 * Artop interface offers with their own accessors.
	 */
	default EList<EcucContainerValue> getContainers() { return list(this, "containers"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class EcucModuleConfigurationValuesImpl extends ARObjectImpl implements EcucModuleConfigurationValues {
	}
}
