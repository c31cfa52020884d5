/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.commonstructure.globalconstraints.GlobalconstraintsPackage. */
package autosar40.commonstructure.globalconstraints;

import autosar40.util.Autosar40Metamodel;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * The EPackage of data constraints (built by {@link Autosar40Metamodel}).
 */
public interface GlobalconstraintsPackage extends EPackage {

	/** The package. */
	GlobalconstraintsPackage eINSTANCE = Autosar40Metamodel.getPackage(GlobalconstraintsPackage.class);

	/** The implementation. */
	final class Impl extends EPackageImpl implements GlobalconstraintsPackage {
	}

	/** The features the callers name. */
	interface Literals {

		/** The reference "lowerLimit" of InternalConstrs. */
		EReference INTERNAL_CONSTRS__LOWER_LIMIT = (EReference) Autosar40Metamodel.getFeature("InternalConstrs", "lowerLimit");

		/** The reference "upperLimit" of InternalConstrs. */
		EReference INTERNAL_CONSTRS__UPPER_LIMIT = (EReference) Autosar40Metamodel.getFeature("InternalConstrs", "upperLimit");

		/** The reference "lowerLimit" of PhysConstrs. */
		EReference PHYS_CONSTRS__LOWER_LIMIT = (EReference) Autosar40Metamodel.getFeature("PhysConstrs", "lowerLimit");

		/** The reference "upperLimit" of PhysConstrs. */
		EReference PHYS_CONSTRS__UPPER_LIMIT = (EReference) Autosar40Metamodel.getFeature("PhysConstrs", "upperLimit");
	}
}
