/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.varianthandling.ConditionByFormula. */
package autosar40.genericstructure.varianthandling;

import static gautosar.util.ARObjectImpl.*;

import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass ConditionByFormula.
 */
public interface ConditionByFormula extends SwSystemconstDependentFormula {
	default String getBindingTime() { return value(this, "bindingTime"); }
	default void setBindingTime(String value) { set(this, "bindingTime", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class ConditionByFormulaImpl extends ARObjectImpl implements ConditionByFormula {
	}
}
