/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.commonstructure.globalconstraints.DataConstrRule. */
package autosar40.commonstructure.globalconstraints;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass DataConstrRule.
 */
public interface DataConstrRule extends ARObject {
	default PhysConstrs getPhysConstrs() { return value(this, "physConstrs"); }
	default void setPhysConstrs(PhysConstrs value) { set(this, "physConstrs", value); }
	default InternalConstrs getInternalConstrs() { return value(this, "internalConstrs"); }
	default void setInternalConstrs(InternalConstrs value) { set(this, "internalConstrs", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class DataConstrRuleImpl extends ARObjectImpl implements DataConstrRule {
	}
}
