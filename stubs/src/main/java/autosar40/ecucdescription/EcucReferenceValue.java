/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucdescription.EcucReferenceValue. */
package autosar40.ecucdescription;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import gautosar.gecucdescription.GReferenceValue;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass EcucReferenceValue.
 */
public interface EcucReferenceValue extends EcucAbstractReferenceValue, GReferenceValue {
	default Referrable getValue() { return value(this, "value"); }
	default void setValue(Referrable value) { set(this, "value", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class EcucReferenceValueImpl extends ARObjectImpl implements EcucReferenceValue {
	}
}
