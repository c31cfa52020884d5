/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.ggenericstructure.ginfrastructure.GARPackage. */
package gautosar.ggenericstructure.ginfrastructure;

import static gautosar.util.ARObjectImpl.*;

import org.eclipse.emf.common.util.EList;

/**
 * The release-independent interface GARPackage.
 */
public interface GARPackage extends GIdentifiable {
	default EList<GPackageableElement> gGetElements() { return list(this, "elements"); }
	default EList<GARPackage> gGetArPackages() { return list(this, "arPackages"); }
	default EList<GARPackage> gGetSubPackages() { return list(this, "arPackages"); }
}
