/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.swcomponent.datatype.computationmethod.CompuScaleContents. */
package autosar40.swcomponent.datatype.computationmethod;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

/**
 * The AUTOSAR 4 metaclass CompuScaleContents (abstract).
 */
public interface CompuScaleContents extends ARObject {
}
