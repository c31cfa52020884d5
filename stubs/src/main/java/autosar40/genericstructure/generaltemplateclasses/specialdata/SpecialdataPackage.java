/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.generaltemplateclasses.specialdata.SpecialdataPackage. */
package autosar40.genericstructure.generaltemplateclasses.specialdata;

import autosar40.util.Autosar40Metamodel;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * The EPackage of special data (built by {@link Autosar40Metamodel}).
 */
public interface SpecialdataPackage extends EPackage {

	/** The package. */
	SpecialdataPackage eINSTANCE = Autosar40Metamodel.getPackage(SpecialdataPackage.class);

	/** The implementation. */
	final class Impl extends EPackageImpl implements SpecialdataPackage {
	}

	/** The features the callers name. */
	interface Literals {

		/** The reference "sdxs" of SdgContents. */
		EReference SDG_CONTENTS__SDXS = (EReference) Autosar40Metamodel.getFeature("SdgContents", "sdxs");
	}
}
