/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucparameterdef.EcucAbstractStringParamDef. */
package autosar40.ecucparameterdef;

import gautosar.gecucparameterdef.GAbstractStringParamDef;

/**
 * The AUTOSAR 4 metaclass EcucAbstractStringParamDef (abstract).
 */
public interface EcucAbstractStringParamDef extends EcucParameterDef, GAbstractStringParamDef {
}
