/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.swcomponent.datatype.computationmethod.CompuMethod. */
package autosar40.swcomponent.datatype.computationmethod;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement;
import gautosar.gswcomponents.gdatatype.gcomputationmethod.GCompuMethod;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass CompuMethod.
 */
public interface CompuMethod extends ARElement, GCompuMethod {
	default Compu getCompuInternalToPhys() { return value(this, "compuInternalToPhys"); }
	default void setCompuInternalToPhys(Compu value) { set(this, "compuInternalToPhys", value); }
	default Compu getCompuPhysToInternal() { return value(this, "compuPhysToInternal"); }
	default void setCompuPhysToInternal(Compu value) { set(this, "compuPhysToInternal", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class CompuMethodImpl extends ARObjectImpl implements CompuMethod {
	}
}
