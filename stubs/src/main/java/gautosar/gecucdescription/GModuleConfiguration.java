/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.gecucdescription.GModuleConfiguration. */
package gautosar.gecucdescription;

import static gautosar.util.ARObjectImpl.*;

import gautosar.gecucparameterdef.GModuleDef;
import gautosar.ggenericstructure.ginfrastructure.GPackageableElement;
import org.eclipse.emf.common.util.EList;

/**
 * The release-independent interface GModuleConfiguration.
 */
public interface GModuleConfiguration extends GPackageableElement {
	/**
	 * Artop leaves these abstract; here defaults delegate to ARObjectImpl by name.
	 */
	default GModuleDef gGetDefinition() { return value(this, "definition"); }
	default void gSetDefinition(GModuleDef definition) { set(this, "definition", definition); }
	default EList<GContainer> gGetContainers() { return list(this, "containers"); }
}
