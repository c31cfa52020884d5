/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.commonstructure.globalconstraints.DataConstr. */
package autosar40.commonstructure.globalconstraints;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement;
import gautosar.util.ARObjectImpl;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass DataConstr.
 */
public interface DataConstr extends ARElement {
	default EList<DataConstrRule> getDataConstrRules() { return list(this, "dataConstrRules"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class DataConstrImpl extends ARObjectImpl implements DataConstr {
	}
}
