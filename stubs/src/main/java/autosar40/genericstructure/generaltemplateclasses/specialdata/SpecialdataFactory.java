/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.generaltemplateclasses.specialdata.SpecialdataFactory. */
package autosar40.genericstructure.generaltemplateclasses.specialdata;

import autosar40.util.Autosar40Metamodel;

/**
 * Creates the objects of special data through the factory of their EPackage.
 */
public final class SpecialdataFactory {

	/** The factory. */
	public static final SpecialdataFactory eINSTANCE = new SpecialdataFactory();

	private SpecialdataFactory() {
	}

	/** A new Sdg. */
	public Sdg createSdg() {
		return Autosar40Metamodel.create("Sdg");
	}

	/** A new SdgCaption. */
	public SdgCaption createSdgCaption() {
		return Autosar40Metamodel.create("SdgCaption");
	}

	/** A new SdgContents. */
	public SdgContents createSdgContents() {
		return Autosar40Metamodel.create("SdgContents");
	}

	/** A new Sd. */
	public Sd createSd() {
		return Autosar40Metamodel.create("Sd");
	}
}
