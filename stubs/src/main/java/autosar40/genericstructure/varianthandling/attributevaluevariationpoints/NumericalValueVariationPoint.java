/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.varianthandling.attributevaluevariationpoints.NumericalValueVariationPoint. */
package autosar40.genericstructure.varianthandling.attributevaluevariationpoints;

import autosar40.genericstructure.varianthandling.SwSystemconstDependentFormula;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass NumericalValueVariationPoint.
 */
public interface NumericalValueVariationPoint extends SwSystemconstDependentFormula {
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class NumericalValueVariationPointImpl extends ARObjectImpl implements NumericalValueVariationPoint {
	}
}
