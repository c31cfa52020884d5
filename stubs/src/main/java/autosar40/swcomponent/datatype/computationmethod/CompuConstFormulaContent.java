/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.swcomponent.datatype.computationmethod.CompuConstFormulaContent. */
package autosar40.swcomponent.datatype.computationmethod;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.NumericalValueVariationPoint;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass CompuConstFormulaContent.
 */
public interface CompuConstFormulaContent extends CompuConstContent {
	default NumericalValueVariationPoint getVf() { return value(this, "vf"); }
	default void setVf(NumericalValueVariationPoint value) { set(this, "vf", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class CompuConstFormulaContentImpl extends ARObjectImpl implements CompuConstFormulaContent {
	}
}
