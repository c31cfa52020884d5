/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.swcomponent.datatype.computationmethod.ComputationmethodFactory. */
package autosar40.swcomponent.datatype.computationmethod;

import autosar40.util.Autosar40Metamodel;

/**
 * Creates the objects of computation methods through the factory of their EPackage.
 */
public final class ComputationmethodFactory {

	/** The factory. */
	public static final ComputationmethodFactory eINSTANCE = new ComputationmethodFactory();

	private ComputationmethodFactory() {
	}

	/** A new CompuRationalCoeffs. */
	public CompuRationalCoeffs createCompuRationalCoeffs() {
		return Autosar40Metamodel.create("CompuRationalCoeffs");
	}

	/** A new CompuNominatorDenominator. */
	public CompuNominatorDenominator createCompuNominatorDenominator() {
		return Autosar40Metamodel.create("CompuNominatorDenominator");
	}
}
