/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.swcomponent.datatype.computationmethod.CompuScaleRationalFormula. */
package autosar40.swcomponent.datatype.computationmethod;

import static gautosar.util.ARObjectImpl.*;

import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass CompuScaleRationalFormula.
 */
public interface CompuScaleRationalFormula extends CompuScaleContents {
	default CompuRationalCoeffs getCompuRationalCoeffs() { return value(this, "compuRationalCoeffs"); }
	default void setCompuRationalCoeffs(CompuRationalCoeffs value) { set(this, "compuRationalCoeffs", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class CompuScaleRationalFormulaImpl extends ARObjectImpl implements CompuScaleRationalFormula {
	}
}
