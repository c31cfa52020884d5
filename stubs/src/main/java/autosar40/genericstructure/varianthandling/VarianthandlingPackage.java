/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.varianthandling.VarianthandlingPackage. */
package autosar40.genericstructure.varianthandling;

import autosar40.util.Autosar40Metamodel;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * The EPackage of variant handling (built by {@link Autosar40Metamodel}).
 */
public interface VarianthandlingPackage extends EPackage {

	/** The package. */
	VarianthandlingPackage eINSTANCE = Autosar40Metamodel.getPackage(VarianthandlingPackage.class);

	/** The reference "syscs" of SwSystemconstDependentFormula. */
	EReference getSwSystemconstDependentFormula_Syscs();

	/** The implementation. */
	final class Impl extends EPackageImpl implements VarianthandlingPackage {

		@Override
		public EReference getSwSystemconstDependentFormula_Syscs() {
			return (EReference) Autosar40Metamodel.getFeature("SwSystemconstDependentFormula", "syscs");
		}
	}
}
