/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucparameterdef.EcucParameterDef. */
package autosar40.ecucparameterdef;

import gautosar.gecucparameterdef.GConfigParameter;

/**
 * The AUTOSAR 4 metaclass EcucParameterDef (abstract).
 */
public interface EcucParameterDef extends EcucCommonAttributes, GConfigParameter {
}
