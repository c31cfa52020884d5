/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.swcomponent.datatype.computationmethod.CompuScale. */
package autosar40.swcomponent.datatype.computationmethod;

import static gautosar.util.ARObjectImpl.*;

import autosar40.commonstructure.globalconstraints.Limit;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import gautosar.gswcomponents.gdatatype.gdatatypes.glocalconstraints.GLimit;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass CompuScale.
 */
public interface CompuScale extends ARObject {
	default Long getMask() { return value(this, "mask"); }
	default void setMask(Long value) { set(this, "mask", value); }
	default Limit getLowerLimit() { return value(this, "lowerLimit"); }
	default void setLowerLimit(Limit value) { set(this, "lowerLimit", value); }
	default Limit getUpperLimit() { return value(this, "upperLimit"); }
	default void setUpperLimit(Limit value) { set(this, "upperLimit", value); }
	default CompuConst getCompuInverseValue() { return value(this, "compuInverseValue"); }
	default void setCompuInverseValue(CompuConst value) { set(this, "compuInverseValue", value); }
	default CompuScaleContents getCompuScaleContents() { return value(this, "compuScaleContents"); }
	default void setCompuScaleContents(CompuScaleContents value) { set(this, "compuScaleContents", value); }
	default GLimit gGetLowerLimit() { return getLowerLimit(); }
	default GLimit gGetUpperLimit() { return getUpperLimit(); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class CompuScaleImpl extends ARObjectImpl implements CompuScale {
	}
}
