/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.swcomponent.datatype.computationmethod.CompuContent. */
package autosar40.swcomponent.datatype.computationmethod;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

/**
 * The AUTOSAR 4 metaclass CompuContent (abstract).
 */
public interface CompuContent extends ARObject {
}
