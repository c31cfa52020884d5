/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucparameterdef.EcucModuleDef. */
package autosar40.ecucparameterdef;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement;
import gautosar.gecucparameterdef.GModuleDef;
import gautosar.util.ARObjectImpl;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass EcucModuleDef.
 */
public interface EcucModuleDef extends ARElement, EcucDefinitionElement, GModuleDef {
	default EcucModuleDef getRefinedModuleDef() { return value(this, "refinedModuleDef"); }
	default void setRefinedModuleDef(EcucModuleDef value) { set(this, "refinedModuleDef", value); }
	default EList<EcucConfigurationVariantEnum> getSupportedConfigVariants() { return list(this, "supportedConfigVariants"); }
	default EList<EcucContainerDef> getContainers() { return list(this, "containers"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class EcucModuleDefImpl extends ARObjectImpl implements EcucModuleDef {
	}
}
