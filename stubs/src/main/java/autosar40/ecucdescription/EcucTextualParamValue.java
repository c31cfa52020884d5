/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucdescription.EcucTextualParamValue. */
package autosar40.ecucdescription;

import static gautosar.util.ARObjectImpl.*;

import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass EcucTextualParamValue.
 */
public interface EcucTextualParamValue extends EcucParameterValue {
	default String getValue() { return value(this, "value"); }
	default void setValue(String value) { set(this, "value", value); }
	default boolean isSetValue() { return isSet(this, "value"); }
	default void unsetValue() { unset(this, "value"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class EcucTextualParamValueImpl extends ARObjectImpl implements EcucTextualParamValue {
	}
}
