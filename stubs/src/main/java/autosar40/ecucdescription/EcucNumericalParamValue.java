/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucdescription.EcucNumericalParamValue. */
package autosar40.ecucdescription;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.NumericalValueVariationPoint;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass EcucNumericalParamValue.
 */
public interface EcucNumericalParamValue extends EcucParameterValue {
	default NumericalValueVariationPoint getValue() { return value(this, "value"); }
	default void setValue(NumericalValueVariationPoint value) { set(this, "value", value); }
	default boolean isSetValue() { return isSet(this, "value"); }
	default void unsetValue() { unset(this, "value"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class EcucNumericalParamValueImpl extends ARObjectImpl implements EcucNumericalParamValue {
	}
}
