/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.swcomponent.components.SwComponentType. */
package autosar40.swcomponent.components;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement;

/**
 * The AUTOSAR 4 metaclass SwComponentType (abstract): the type of a component prototype.
 */
public interface SwComponentType extends ARElement {
}
