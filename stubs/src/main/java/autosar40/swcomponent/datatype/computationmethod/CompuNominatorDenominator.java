/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.swcomponent.datatype.computationmethod.CompuNominatorDenominator. */
package autosar40.swcomponent.datatype.computationmethod;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.NumericalValueVariationPoint;
import gautosar.util.ARObjectImpl;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass CompuNominatorDenominator.
 */
public interface CompuNominatorDenominator extends ARObject {
	default EList<NumericalValueVariationPoint> getVs() { return list(this, "vs"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class CompuNominatorDenominatorImpl extends ARObjectImpl implements CompuNominatorDenominator {
	}
}
