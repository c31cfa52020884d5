/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.util.Autosar40Factory. */
package autosar40.util;

import autosar40.autosartoplevelstructure.AUTOSAR;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;

/**
 * Creates the objects of the top level through the factory of their EPackage.
 */
public final class Autosar40Factory {

	/** The factory. */
	public static final Autosar40Factory eINSTANCE = new Autosar40Factory();

	private Autosar40Factory() {
	}

	/** A new AUTOSAR. */
	public AUTOSAR createAUTOSAR() {
		return Autosar40Metamodel.create("AUTOSAR");
	}

	/** A new ARPackage. */
	public ARPackage createARPackage() {
		return Autosar40Metamodel.create("ARPackage");
	}
}
