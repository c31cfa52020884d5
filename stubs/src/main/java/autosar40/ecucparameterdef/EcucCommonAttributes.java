/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucparameterdef.EcucCommonAttributes. */
package autosar40.ecucparameterdef;

import gautosar.gecucparameterdef.GCommonConfigurationAttributes;

/**
 * The AUTOSAR 4 metaclass EcucCommonAttributes (abstract).
 */
public interface EcucCommonAttributes extends EcucDefinitionElement, GCommonConfigurationAttributes {
}
