/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.ggenericstructure.ginfrastructure.GAUTOSAR. */
package gautosar.ggenericstructure.ginfrastructure;

import static gautosar.util.ARObjectImpl.*;

import org.eclipse.emf.common.util.EList;

/**
 * The release-independent interface GAUTOSAR.
 */
public interface GAUTOSAR extends GARObject {
	default EList<GARPackage> gGetArPackages() { return list(this, "arPackages"); }
}
