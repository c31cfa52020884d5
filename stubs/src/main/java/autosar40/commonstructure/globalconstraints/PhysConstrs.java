/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.commonstructure.globalconstraints.PhysConstrs. */
package autosar40.commonstructure.globalconstraints;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass PhysConstrs.
 */
public interface PhysConstrs extends ARObject {
	default Limit getLowerLimit() { return value(this, "lowerLimit"); }
	default void setLowerLimit(Limit value) { set(this, "lowerLimit", value); }
	default Limit getUpperLimit() { return value(this, "upperLimit"); }
	default void setUpperLimit(Limit value) { set(this, "upperLimit", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class PhysConstrsImpl extends ARObjectImpl implements PhysConstrs {
	}
}
