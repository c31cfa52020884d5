/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.varianthandling.VariationPoint. */
package autosar40.genericstructure.varianthandling;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass VariationPoint.
 */
public interface VariationPoint extends ARObject {
	default ConditionByFormula getSwSyscond() { return value(this, "swSyscond"); }
	default void setSwSyscond(ConditionByFormula value) { set(this, "swSyscond", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class VariationPointImpl extends ARObjectImpl implements VariationPoint {
	}
}
