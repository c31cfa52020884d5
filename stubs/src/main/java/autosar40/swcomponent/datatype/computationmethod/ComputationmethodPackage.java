/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.swcomponent.datatype.computationmethod.ComputationmethodPackage. */
package autosar40.swcomponent.datatype.computationmethod;

import autosar40.util.Autosar40Metamodel;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * The EPackage of computation methods (built by {@link Autosar40Metamodel}).
 */
public interface ComputationmethodPackage extends EPackage {

	/** The package. */
	ComputationmethodPackage eINSTANCE = Autosar40Metamodel.getPackage(ComputationmethodPackage.class);

	/** The implementation. */
	final class Impl extends EPackageImpl implements ComputationmethodPackage {
	}

	/** The features the callers name. */
	interface Literals {

		/** The reference "vs" of CompuNominatorDenominator. */
		EReference COMPU_NOMINATOR_DENOMINATOR__VS = (EReference) Autosar40Metamodel.getFeature("CompuNominatorDenominator", "vs");

		/** The reference "vf" of CompuConstFormulaContent. */
		EReference COMPU_CONST_FORMULA_CONTENT__VF = (EReference) Autosar40Metamodel.getFeature("CompuConstFormulaContent", "vf");
	}
}
