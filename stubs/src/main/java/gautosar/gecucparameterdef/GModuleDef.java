/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.gecucparameterdef.GModuleDef. */
package gautosar.gecucparameterdef;

import static gautosar.util.ARObjectImpl.*;

import gautosar.ggenericstructure.ginfrastructure.GPackageableElement;
import org.eclipse.emf.common.util.EList;

/**
 * The release-independent interface GModuleDef.
 */
public interface GModuleDef extends GPackageableElement, GParamConfMultiplicity {
	default EList<GContainerDef> gGetContainers() { return list(this, "containers"); }
	default GModuleDef gGetRefinedModuleDef() { return value(this, "refinedModuleDef"); }
}
