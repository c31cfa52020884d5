/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.swcomponent.datatype.computationmethod.CompuConstContent. */
package autosar40.swcomponent.datatype.computationmethod;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

/**
 * The AUTOSAR 4 metaclass CompuConstContent (abstract).
 */
public interface CompuConstContent extends ARObject {
}
