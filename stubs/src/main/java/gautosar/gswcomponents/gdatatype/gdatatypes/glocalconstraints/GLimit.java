/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.gswcomponents.gdatatype.gdatatypes.glocalconstraints.GLimit. */
package gautosar.gswcomponents.gdatatype.gdatatypes.glocalconstraints;

import static gautosar.util.ARObjectImpl.*;

import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;

/**
 * The release-independent interface GLimit.
 */
public interface GLimit extends GFormulaExpression {
	default GIntervalTypeEnum gGetIntervalType() { return value(this, "intervalType"); }
}
