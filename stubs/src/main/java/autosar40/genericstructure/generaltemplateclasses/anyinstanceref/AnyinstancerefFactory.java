/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.generaltemplateclasses.anyinstanceref.AnyinstancerefFactory. */
package autosar40.genericstructure.generaltemplateclasses.anyinstanceref;

import autosar40.util.Autosar40Metamodel;

/**
 * Creates the objects of instance references through the factory of their EPackage.
 */
public final class AnyinstancerefFactory {

	/** The factory. */
	public static final AnyinstancerefFactory eINSTANCE = new AnyinstancerefFactory();

	private AnyinstancerefFactory() {
	}

	/** A new AnyInstanceRef. */
	public AnyInstanceRef createAnyInstanceRef() {
		return Autosar40Metamodel.create("AnyInstanceRef");
	}
}
