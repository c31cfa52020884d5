/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.generaltemplateclasses.admindata.AdmindataFactory. */
package autosar40.genericstructure.generaltemplateclasses.admindata;

import autosar40.util.Autosar40Metamodel;

/**
 * Creates the objects of admin data through the factory of their EPackage.
 */
public final class AdmindataFactory {

	/** The factory. */
	public static final AdmindataFactory eINSTANCE = new AdmindataFactory();

	private AdmindataFactory() {
	}

	/** A new AdminData. */
	public AdminData createAdminData() {
		return Autosar40Metamodel.create("AdminData");
	}

	/** A new DocRevision. */
	public DocRevision createDocRevision() {
		return Autosar40Metamodel.create("DocRevision");
	}

	/** A new Modification. */
	public Modification createModification() {
		return Autosar40Metamodel.create("Modification");
	}
}
