/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.swcomponent.datatype.computationmethod.CompuRationalCoeffs. */
package autosar40.swcomponent.datatype.computationmethod;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass CompuRationalCoeffs.
 */
public interface CompuRationalCoeffs extends ARObject {
	default CompuNominatorDenominator getCompuNumerator() { return value(this, "compuNumerator"); }
	default void setCompuNumerator(CompuNominatorDenominator value) { set(this, "compuNumerator", value); }
	default CompuNominatorDenominator getCompuDenominator() { return value(this, "compuDenominator"); }
	default void setCompuDenominator(CompuNominatorDenominator value) { set(this, "compuDenominator", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class CompuRationalCoeffsImpl extends ARObjectImpl implements CompuRationalCoeffs {
	}
}
