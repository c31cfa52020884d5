/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement. */
package autosar40.genericstructure.generaltemplateclasses.arpackage;

/**
 * The AUTOSAR 4 metaclass ARElement (abstract).
 */
public interface ARElement extends PackageableElement {
}
