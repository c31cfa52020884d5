/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.generaltemplateclasses.arobject.ARObject. */
package autosar40.genericstructure.generaltemplateclasses.arobject;

import gautosar.ggenericstructure.ginfrastructure.GARObject;

/**
 * The AUTOSAR 4 metaclass ARObject (abstract).
 */
public interface ARObject extends GARObject {
}
