/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.varianthandling.PredefinedVariant. */
package autosar40.genericstructure.varianthandling;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement;
import gautosar.util.ARObjectImpl;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass PredefinedVariant.
 */
public interface PredefinedVariant extends ARElement {
	default EList<SwSystemconstantValueSet> getSwSystemconstantValueSets() { return list(this, "swSystemconstantValueSets"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class PredefinedVariantImpl extends ARObjectImpl implements PredefinedVariant {
	}
}
