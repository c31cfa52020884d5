/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.commonstructure.globalconstraints.Limit. */
package autosar40.commonstructure.globalconstraints;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.varianthandling.SwSystemconstDependentFormula;
import gautosar.gswcomponents.gdatatype.gdatatypes.glocalconstraints.GIntervalTypeEnum;
import gautosar.gswcomponents.gdatatype.gdatatypes.glocalconstraints.GLimit;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass Limit.
 */
public interface Limit extends SwSystemconstDependentFormula, GLimit {
	default GIntervalTypeEnum getIntervalType() { return value(this, "intervalType"); }
	default void setIntervalType(GIntervalTypeEnum value) { set(this, "intervalType", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class LimitImpl extends ARObjectImpl implements Limit {
	}
}
