/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.varianthandling.SwSystemconstantValueSet. */
package autosar40.genericstructure.varianthandling;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement;
import gautosar.util.ARObjectImpl;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass SwSystemconstantValueSet.
 */
public interface SwSystemconstantValueSet extends ARElement {
	default EList<SwSystemconstValue> getSwSystemconstantValues() { return list(this, "swSystemconstantValues"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class SwSystemconstantValueSetImpl extends ARObjectImpl implements SwSystemconstantValueSet {
	}
}
