/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.abstractstructure.AtpFeature. */
package autosar40.genericstructure.abstractstructure;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;

/**
 * The AUTOSAR 4 metaclass AtpFeature (abstract).
 */
public interface AtpFeature extends Identifiable {
}
