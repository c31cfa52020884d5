/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucparameterdef.EcucAbstractReferenceDef. */
package autosar40.ecucparameterdef;

import gautosar.gecucparameterdef.GConfigReference;

/**
 * The AUTOSAR 4 metaclass EcucAbstractReferenceDef (abstract).
 */
public interface EcucAbstractReferenceDef extends EcucCommonAttributes, GConfigReference {
}
