/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage. */
package autosar40.genericstructure.generaltemplateclasses.arpackage;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import gautosar.ggenericstructure.ginfrastructure.GARPackage;
import gautosar.util.ARObjectImpl;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass ARPackage.
 */
public interface ARPackage extends Identifiable, GARPackage {
	default EList<PackageableElement> getElements() { return list(this, "elements"); }
	default EList<ARPackage> getArPackages() { return list(this, "arPackages"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class ARPackageImpl extends ARObjectImpl implements ARPackage {
	}
}
