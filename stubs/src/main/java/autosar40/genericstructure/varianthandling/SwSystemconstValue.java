/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.varianthandling.SwSystemconstValue. */
package autosar40.genericstructure.varianthandling;

import static gautosar.util.ARObjectImpl.*;

import autosar40.commonstructure.systemconstant.SwSystemconst;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.NumericalValueVariationPoint;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass SwSystemconstValue.
 */
public interface SwSystemconstValue extends ARObject {
	default SwSystemconst getSwSystemconst() { return value(this, "swSystemconst"); }
	default void setSwSystemconst(SwSystemconst value) { set(this, "swSystemconst", value); }
	default NumericalValueVariationPoint getValue() { return value(this, "value"); }
	default void setValue(NumericalValueVariationPoint value) { set(this, "value", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class SwSystemconstValueImpl extends ARObjectImpl implements SwSystemconstValue {
	}
}
