/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement. */
package autosar40.genericstructure.generaltemplateclasses.arpackage;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import gautosar.ggenericstructure.ginfrastructure.GPackageableElement;

/**
 * The AUTOSAR 4 metaclass PackageableElement (abstract).
 */
public interface PackageableElement extends Identifiable, GPackageableElement {
}
